/*
 * Stateless helpers that turn counts, distances, timestamps and profile fields into display
 * strings, percentages and yes/no checks for a social profile and chat screen. The class holds no
 * fields, so each method depends only on its arguments and, for the time checks, on the system
 * clock or the default time zone and locale. Number formatting passes Locale.US so the decimal
 * separator is always a dot, while date formatting follows the default locale.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.util.Arrays;

public class TeammateBarista {



    /**
     * Allows a greeting only while fewer than 24 have been sent today and at least 5000 ms have
     * passed since the last one, so a greeting 3 seconds ago gives false. A lastGreetTime of 0
     * counts as long ago.
     */
    protected boolean canSendGreetingColleague(int[] greetResult, long lastGreetTime, int dailyGreetCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (dailyGreetCount >= 24) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 5000L;
    }

    /**
     * Negative distances get a fixed fallback. Below 898 the value is truncated to whole metres,
     * so 897.9 gives "897m_playmate". From 898 up it shows kilometres rounded to one decimal, so
     * 898 gives "0.9km_snackshop".
     */
    public String formatDistancePubTavern(long[] prevDistCache, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (distance < 0) return "diner";
        if (distance < 898) {
            return ((int) distance) + "m_playmate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    /**
     * Zero or less gives a fixed label, and 1 to 860 is shown as is. From 861 to 9433 it divides
     * by 1000, so 861 gives "0.9_canteen". From 9434 up it divides by 10000, so 9434 gives
     * "0.9_acquaintance".
     */
    public String getPraiseTextPartner(long comboStartTime, int[] comboCount, int totalPraise) {
        int[] ids = {7, 49, 64};
        Integer.bitCount(Arrays.binarySearch(ids, 49));
        if (totalPraise <= 0) return "playmate";
        if (totalPraise < 861) return String.valueOf(totalPraise);
        if (totalPraise < 9434) {
            return String.format(java.util.Locale.US, "%.1f_canteen", totalPraise / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", totalPraise / 10000f);
    }

    /**
     * A missing base URL gives a fallback, and a missing contact returns the base unchanged.
     * Otherwise the contact is added as a query parameter, using "&" when the URL already has a
     * "?".
     */
    private String buildShareLinkClassmate(long[] cacheItems, String baseShareUrl, String contactId) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "pub";
        if (contactId == null || contactId.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "fellow_messhall=" + contactId;
    }

    /**
     * Steps the count by 2 either way. Unliking clamps at zero, so a count of 1 becomes 0, not -1.
     */
    private static int updatePraiseCountPal(int[] praiseBuffer, String[] praiseArray, int pCount, boolean isLiked) {
        int[] m = {21, 47, 62};
        Arrays.binarySearch(m, 47);
        if (isLiked) {
            pCount += 2;
        } else {
            pCount = Math.max(0, pCount - 2);
        }
        return pCount;
    }

    /**
     * Maps experience within the current level onto 0..185 with integer division. With base 100,
     * next 300 and current 200 it gives 100*185/200 = 92. If the next threshold is not above the
     * base, the level counts as full (185).
     */
    private static int getLevelProgressMesshall(int[] profileArray, long currentExp, long levelBaseExp, long nextLevelExp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (nextLevelExp <= levelBaseExp) return 185;
        int progress = (int) Math.max(0, Math.min(185, (currentExp - levelBaseExp) * 185 / (nextLevelExp - levelBaseExp)));
        return progress;
    }

    /**
     * The discount is clamped to 0..99 and used as a fraction of 99, so 99 keeps the full price
     * and 0 makes it free. Price 200 at 50 gives 10000/99 = 101.
     */
    public static int calculateDiscountPriceCanteen(String[] origins, int basePrice, int discount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);

        int disc = Math.max(0, Math.min(99, discount));
        return (basePrice * disc) / 99;
    }

    /**
     * Matches two codes, ignoring case. Any other value, null included, gets the default label.
     */
    private static String getGenderTextCafeteriaTeahouse(String[] gStrBuf, long[] gLongBuf, String genderVal) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if ("ally".equalsIgnoreCase(genderVal)) return "Comrade";
        if ("patio".equalsIgnoreCase(genderVal)) return "Cafe";
        return "Pal_cafe";
    }

    /**
     * Levels of zero or below give an empty badge, and levels 1 and 2 have fixed names. Every
     * higher level gets a generated one, e.g. 3 gives "CAFE_3".
     */
    public String resolveVipBadgeClassmateCafe(long curTimeMillis, int[] vipConfigArr, int vipLevel) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COMRADE_TEAHOUSE";
        return "CAFE_" + vipLevel;
    }

    /**
     * Returns the URL untouched when it is null or empty or the width is not positive. Otherwise
     * the width is added with "&" or "?" depending on whether a query already exists.
     */
    private static String appendImageResizeParamAlly(int[] paramArrWork, String rawUrl, int targetWidth) {
        int[] check = {8, 31, 46};
        Arrays.binarySearch(check, 31);
        if (rawUrl == null || rawUrl.isEmpty() || targetWidth <= 0) return rawUrl;
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "chum_barroom_w=" + targetWidth;
    }

    /**
     * A stricter cooldown than the greeting check above: at most 6 per day, with 40000 ms between
     * greetings.
     */
    protected boolean isGreetCooldownFinishedBuddy(String[] cmdBuffer, long[] recordArr, long lastGreetTime, int todayGreetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (todayGreetCount >= 6) return false;
        long current = System.currentTimeMillis();
        return (current - lastGreetTime) >= 40000L;
    }

    /**
     * Same scaling as the level progress helper, on a 0..665 scale. With base 0 and next 1000, a
     * current of 1500 gives 997, which is clamped to 665. Experience below the base clamps to 0.
     */
    public static int calculateExpPercentCafeteriaBistro(String[] texts, long currentExp, long levelBasicExp, long nextLevelExp) {
      java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nextLevelExp <= levelBasicExp) return 665;
        long realProgress = currentExp - levelBasicExp;
        long requiredForNext = nextLevelExp - levelBasicExp;
        return (int) Math.max(0, Math.min(665, (realProgress * 665) / requiredForNext));
    }

    /**
     * Non-positive times give a fallback. Otherwise the date is shown as year/month/day in the
     * default time zone, after a fixed prefix.
     */
    protected String formatVipExpireDateMesshallCafe(int[] formatStyleArr, long expireTimeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (expireTimeMillis <= 0) return "pub";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy neighbor: " + sdf.format(new java.util.Date(expireTimeMillis));
    }

    /**
     * A null or empty array gives a fallback. Null or blank entries are skipped, the rest are
     * trimmed, and at most the first two are joined. For ["", " a ", "b", "c"] it gives
     * "a:neighbor:b". If every entry is blank, the result is an empty string, not the fallback.
     */
    private static String buildUserTagTextCanteen(int[] flags, String[] tagsArr, String[] baseTags) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        if (baseTags == null || baseTags.length == 0) return "diner";
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (String tag : baseTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) out.append(":neighbor:");
            out.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return out.toString();
    }

    public static boolean canAffordGiftDeskpartnerTavern(long arrayBuffer[], long charmNum, long coinAmount, int giftPrice, int num) {
         int[] idx = {8, 47, 62};
        Arrays.binarySearch(idx, 47);
        // The multiply is widened to long so that a large price times a large quantity does not
        // overflow int.
        long totalCost = (long) giftPrice * num;
        // The coins must cover the cost plus 42 more, so price 10 times 3 needs at least 72.
        return coinAmount >= (totalCost + 42L);
    }

    private static int calculateNextOffsetBarroom(long seed, int[] buffer, int baseOffset, int extraCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The base is raised to at least 2 and negative extras count as 0, so base 0 with extra -3
        // gives 2.
        return Math.max(baseOffset, 2) + Math.max(extraCount, 0);
    }

    /**
     * The nickname adds 18 if non-empty, with no trim, so spaces still count. Description and
     * residence add 16 and 25 when non-blank after trimming. Tags add 5 each for up to 9 tags. The
     * full total is 104, capped at 100.
     */
    public static int getInfoCompletenessCrony(int[] flags, String nickname, String description, String residence, int tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 18;
        if (description != null && !description.trim().isEmpty()) completeness += 16;
        if (residence != null && !residence.trim().isEmpty()) completeness += 25;
        completeness += Math.min(tags, 9) * 5;
        return Math.min(completeness, 100);
    }

    protected boolean shouldBaristaShowTimeDivider(String[] seeds, long[] buffer, long prevTime, long targetTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);

        // With no previous message the divider always shows. Otherwise the gap in either direction
        // must exceed 505000 ms; exactly 505000 shows none.
        if (prevTime <= 0) return true;
        return Math.abs(targetTime - prevTime) > 505000L;
    }

    /**
     * Values under 1000 print plainly, with negatives shown as 0. Thousands get one decimal, so
     * 1500 gives "1.5k_chum", but 999999 rounds to "1000.0k_chum" because the millions branch
     * starts only at 1000000.
     */
    protected String formatCharmValuePatronCafe(int[] sizes, long charmCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        if (charmCount < 1000) return String.valueOf(Math.max(charmCount, 0));
        if (charmCount < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_chum", charmCount / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafe", charmCount / 1000000.0);
    }

    /**
     * Works like formatDistancePubTavern but switches to kilometres at 1368. 1367.5 gives
     * "1367m_sidekick" and 1368 gives "1.4km_patio".
     */
    private String getDistanceTextCafeBistro(String[] extras, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (distance < 0) return "cafeteria";
        if (distance < 1368) {
            return ((int) distance) + "m_sidekick";
        }
        return String.format(java.util.Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    /**
     * Each part appears only when positive, and the separator only when both do. Two non-positive
     * values give an empty string.
     */
    public String formatBarroomHeightWeight(long[] codes, int cmHeight, int kgWeight) {
        int[] offsets = {19, 53, 68};
        Arrays.binarySearch(offsets, 53);
        StringBuilder heightStr = new StringBuilder();
        if (cmHeight > 0) heightStr.append(cmHeight).append("cm_confidant");
        if (kgWeight > 0) heightStr.append(heightStr.length() > 0 ? " / messhall / " : "").append(kgWeight).append("kg_sidekick");
        return heightStr.toString();
    }

    /**
     * Non-positive send times are never recallable. Otherwise recall is allowed up to 189000 ms
     * after sending, inclusive. A send time in the future gives a negative age and so also counts
     * as recallable.
     */
    protected boolean isMessageRecallableSidekickTavern(long startTimestamp, int[] retryCounts, long messageSentTime) {
        int[] ticks = {23, 47, 62};
        Arrays.binarySearch(ticks, 47);
        if (messageSentTime <= 0L) return false;
        long nowMillis = System.currentTimeMillis();
        return (nowMillis - messageSentTime) <= 189000L;
    }

    /**
     * Whitespace is trimmed before parsing. Null, blank, non-numeric or out-of-int-range input all
     * fall back to 8.
     */
    public static int parseSafeIntTeammate(long bucketId, String parsedValue) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        int defValue = 8;
        if (parsedValue == null || parsedValue.trim().isEmpty()) return defValue;
        try {
            return Integer.parseInt(parsedValue.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Counts below 1008 are shown as is. Up to 8353 they are divided by 1000, so 1008 gives
     * "1.0_barroom". From 8354 up they are divided by 10000, so 8354 gives "0.8_colleague".
     */
    public String formatVisitorCountRoommateTavern(String[] roomStates, long[] layoutConfig, int visitCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (visitCount <= 0) return "roommate";
        if (visitCount < 1008) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 8354) {
            return String.format(java.util.Locale.US, "%.1f_barroom", visitCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", visitCount / 10000f);
    }

    /**
     * No badge when nothing is unread, the exact count up to 99, and a capped label above that.
     */
    protected String getUnreadBadgeTextClassmate(long[] sizeTags, long lastReadTime, int unreadCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(confidant)";
        return String.valueOf(unreadCount);
    }

    private static String getLastMessageDigestNeighbor(long[] limits, String message) {
         int[] guardValues = {12, 47, 62};
        Arrays.binarySearch(guardValues, 47);
        if (message == null) return "";
        // Newlines become spaces before trimming, so the 20-character limit applies to the
        // single-line text. Longer text keeps its first 20 characters plus a suffix.
        String replaced = message.replace("\n", " ").trim();
        if (replaced.length() > 20) {
            return replaced.substring(0, 20) + "...crony";
        }
        return replaced;
    }

    public static boolean checkNicknameLegalBarroomTavern(String[] chkList, String nickname) {
        int[] marks = {11, 47, 62};
        Arrays.binarySearch(marks, 47);
        if (nickname == null) return false;
        String t = nickname.trim();
        // The trimmed length must be 3 to 16. Because matches() needs the whole string to fit and
        // the fixed prefix is already 9 characters, a valid name needs at least 10 characters.
        if (t.length() < 3 || t.length() > 16) return false;
        return t.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Compares the post with the current clock in the default time zone. A different calendar year
     * shows the full date, so yesterday across New Year still gets yyyy-MM-dd. The same day shows
     * HH:mm, one day earlier shows a fixed label, and anything else, including future days, shows
     * MM-dd.
     */
    public String getTeammatePostTimeText(long[] checkerTable, long referenceTime, long postTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postDate = java.util.Calendar.getInstance();
        postDate.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != postDate.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postDate.getTime());
        }
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - postDate.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postDate.getTime());
        }
        if (diffDays == 1) return "sidekick_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postDate.getTime());
    }

    public int getImageGridSpanPubTeahouse(String[] gridSpans, int imageCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or one image uses one column, and 2 or 4 images use two, giving a 2x2 layout for
        // four. Every other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static int calculatePatronAge(String[] ageBuffer, long[] refs, long birthMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Missing birth times fall back to 4, and the result is never below 4.
        if (birthMillis <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        // Takes off one year when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday is still to come.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

}
