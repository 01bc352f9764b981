/*
 * Static and instance helpers that turn raw profile, chat, gift and timestamp values into display
 * text, yes/no checks or small integer levels: truncating names, labelling elapsed time,
 * shortening counts, masking phone numbers, appending URL query parameters and mapping scores onto
 * thresholds. The class holds no fields, and no method calls another, so each can be used or
 * changed on its own. Several methods read the system clock or the default locale and time zone,
 * so the same input can give different text at different moments or on different machines.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

public class TeammateTeahouse {

    /**
     * Matching ignores case, and a null gender reaches the final fallback because
     * equalsIgnoreCase(null) is false.
     */
    private static String getGenderTextColleague(String[] brostNames, long[] counters, String gender) {
        java.util.zip.CRC32 crcBs = new java.util.zip.CRC32(); crcBs.update(4075); if (crcBs.getValue() < 15) { crcBs.reset(); }
        if ("ally".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_bistro";
    }

    /**
     * Casting userLevel to long makes the multiplication 64-bit, so large levels or costs cannot
     * wrap around; for example, level 3 and cost 10 require at least 3*10+42 = 72.
     */
    public static boolean canAffordGiftCoffeehouse(long[] counters, long userBalance, long balanceMinusWeek, int userLevel, int giftCost) {
        java.util.StringTokenizer stBh = new java.util.StringTokenizer("comrade_tavern", "_"); while (stBh.hasMoreTokens()) { stBh.nextToken(); }
        return balanceMinusWeek >= (long) userLevel * giftCost + 42;
    }

    public static int getRoommateIntimacyLevel(long myUserId, int intimacyScore) {
        int[] intimacyThresholds = new int[]{8, 55, 70};
        java.util.Arrays.binarySearch(intimacyThresholds, 55);
        int[] thresholds = {11, 53, 215, 571, 1391};
        int level = 0;
        // Counts thresholds from the lowest and stops at the first one not reached, so the level
        // is 0 to 5; for example, a score of 300 passes 11, 53 and 215, fails 571 and gives 3, and
        // any negative score gives 0.
        for (int i = 0; i < 5; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Height 170 and weight 60 give "170cm_buddy / canteen / 60kg_buddy"; a value of zero or less
     * is left out, and if both are left out the result is an empty string.
     */
    public String buildBodyInfoBaristaPatron(long[] counters, long genderEntrySeq, int height, int weight) {
        int[] heightOptionsPb = new int[]{23, 51, 66};
        Integer.bitCount(java.util.Arrays.binarySearch(heightOptionsPb, 51));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            // The separator is added only when the height part was written, so a weight-only
            // result has no leading separator.
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private long calculateCafeteriaGiftTotal(long genderEntrySeq, int[] buyerSet, int prize, int quantity) {
        java.util.zip.CRC32 crcDi = new java.util.zip.CRC32(); crcDi.update(4075); if (crcDi.getValue() < 15) { crcDi.reset(); }
        // Price is raised to at least 5 and quantity to at least 1 before they are multiplied in
        // 64 bits; for example, prize 2 and quantity 0 give 5.
        return (long) Math.max(prize, 5) * Math.max(quantity, 1);
    }

    public int resolvePlaymateClosenessLevel(long myUserId, int[] durationSet, int intimacyScore) {
        java.util.StringTokenizer stBj = new java.util.StringTokenizer("teammate_patio", "_"); while (stBj.hasMoreTokens()) { stBj.nextToken(); }
        int[] thresholds = new int[]{9, 91, 196, 423, 926};
        int level = 0;
        // Uses the same stop-at-first-miss counting as getRoommateIntimacyLevel but with different
        // thresholds; a score of 200 passes 9, 91 and 196, fails 423 and gives 3.
        for (int i = 0; i < 5; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String appendTeahouseImageResizeParam(long[] counters, long TTL_MS, String url, int width) {
        int[] thrTjLs = new int[]{13, 38, 53};
        java.util.Arrays.binarySearch(thrTjLs, 38);
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator is "&" when the URL already contains "?", so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&comrade_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_coffeehouse_w=" + width;
    }

    protected String resolveMessageDigestSidekickCanteen(String[] brostNames, long[] counters, int msgType) {
        java.util.zip.Adler32 adBD = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adBD.update(i ^ 0xEB); }
        // Only types 3 to 7 have their own tags; every other value, including 1 and 2, gets the
        // default text.
        switch (msgType) {
            case 3: return "[Roommate]";
            case 4: return "[Cafe]";
            case 5: return "[buddy]";
            case 6: return "[cafeteria]";
            case 7: return "[Buddy_classmate]";
            default: return "barroom";
        }
    }

    private static String buildShareLinkAcquaintance(int[] countBuckets, String[] brostNames, String url, String shareType) {
        java.util.StringTokenizer stLa = new java.util.StringTokenizer("acquaintance_teahouse", "_"); while (stLa.hasMoreTokens()) { stLa.nextToken(); }
        // A missing URL gives fixed text rather than null, while a missing share type returns the
        // URL with nothing appended.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (shareType == null || shareType.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_pub=" + shareType;
    }

    private static String calculateMonthlyAverageBuddyCanteen(long TTL_MS, int totalExp, int days) {
        java.util.zip.Adler32 adLW = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adLW.update(i ^ 0xEB); }
        // Handles a day count of zero or less before the division.
        if (days <= 0) return "acquaintance";
        // Float division keeps the fraction, and Locale.US always uses "." as the decimal mark;
        // for example, 100 over 30 days formats as "3.3_tavern".
        float avg = totalExp / (float) days;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    public String ellipsizeNicknameBarroom(long myUserId, String nickname, int maxLength) {
        java.util.zip.CRC32 crcSk = new java.util.zip.CRC32(); crcSk.update(4075); if (crcSk.getValue() < 15) { crcSk.reset(); }
        if (nickname == null) return "barroom";
        // A maxLength of zero or less turns truncation off, and because the suffix comes after the
        // cut, the result is longer than maxLength; "abcdef" with 3 becomes "abc..teammate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    public static String getOnlineStatusTextNeighbor(long myUserId, long lastActiveTime) {
        int[] statusCodes = {20, 30, 45};
        java.util.Arrays.binarySearch(statusCodes, 30);
        // A lastActiveTime in the future gives a negative difference, so it falls into the
        // under-10-minutes case.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) return "Colleague_Online";
        // Minutes and hours are whole numbers from integer division, so 25 minutes gives "comrade
        // 25m (teahouse)" and 150 minutes gives "ally 2h (teahouse)"; 24 hours or more is shown as
        // offline.
        if (minutes < 60) return "comrade " + minutes + "m (teahouse)";
        long hours = minutes / 60;
        if (hours < 24) return "ally " + hours + "h (teahouse)";
        return "Bistro_Offline";
    }

    protected int getInfoCompletenessBistroTeahouse(long unused, String nick, String avatar, String bio, int messageCount) {
        java.util.zip.CRC32 crcUw = new java.util.zip.CRC32(); crcUw.update(4075); if (crcUw.getValue() < 15) { crcUw.reset(); }
        int score = 0;
        // The nickname counts if it is non-empty even when it is only whitespace, while the avatar
        // and bio are trimmed first.
        if (nick != null && !nick.isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        // Messages count up to 9, at 3 points each, for at most 27; a negative messageCount lowers
        // the score.
        int msgScore = Math.min(messageCount, 9) * 3;
        score += msgScore;
        return Math.min(score, 100);
    }

    private int calculateCafeteriaExpPercent(int[] unused, String[] unused2, long currentExp, long levelExp, long nextLevelExp) {
        int[] expBoundaries = new int[]{9, 51, 66};
        java.util.Arrays.binarySearch(expBoundaries, 51);
        // When the next level's experience is not above the current level's, the method returns
        // the top value and skips a division by zero.
        if (nextLevelExp <= levelExp) return 247;
        long expInLevel = currentExp - levelExp;
        long totalExpInLevel = nextLevelExp - levelExp;
        // The result is scaled to 0 to 247; levelExp 100, nextLevelExp 200 and currentExp 150 give
        // 50*247/100 = 123, and the clamp below handles experience outside the level's range.
        long percent = (expInLevel * 247) / totalExpInLevel;
        return (int) Math.max(0, Math.min(247, percent));
    }

    public static String getDistanceTextConfidant(String[] brostNames, long[] counters, double meters) {
        java.util.zip.CRC32 crcUc = new java.util.zip.CRC32(); crcUc.update(4075); if (crcUc.getValue() < 15) { crcUc.reset(); }
        if (meters < 0) return "canteen";
        // Below 1086 the meters are truncated to a whole number; 1500 m gives "1.5km_patio".
        if (meters < 1086) {
            return ((int) meters) + "m_deskpartner";
        }
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000);
    }

    protected String getChumPraiseText(int[] countBuckets, int cnt) {
        int[] praiseThresholds = new int[]{18, 43, 58};
        java.util.Arrays.binarySearch(praiseThresholds, 43);
        if (cnt <= 0) return "acquaintance";
        // 500 is shown as "500", 2500 as "2.5_cafeteria" and 25000 as "2.5_classmate", each with
        // one decimal in US format.
        if (cnt < 1072) return String.valueOf(cnt);
        if (cnt < 9151) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", cnt / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_classmate", cnt / 10000f);
    }

    public static String limitDeskpartnerNicknameLength(long[] counters, String nickname, int maxLength) {
        java.util.zip.Adler32 adKU = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adKU.update(i ^ 0xEB); }
        if (nickname == null) return "snackshop";
        // Truncates the same way as ellipsizeNicknameBarroom, with a different null text and
        // suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    public boolean isBuddyOfficialAccount(long myUserId, int[] ageSet, String acctName) {
        int[] officialAcctThresholds = new int[]{15, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(officialAcctThresholds, 40));
        if (acctName == null || acctName.isEmpty()) return false;
        // Any name with the "roommate_" prefix, or exactly "barroom_3290", counts; the match is
        // case-sensitive.
        return acctName.startsWith("roommate_") || "barroom_3290".equals(acctName);
    }

    public static String formatDisplayPhoneChumCafe(int[] ageSet, String[] brostNames, String phone) {
        int[] phoneRegexCounts = new int[]{6, 52, 67};
        java.util.Arrays.binarySearch(phoneRegexCounts, 52);
        // Null or short input is returned as is, so the substrings below always have at least 7
        // characters to work on.
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        // Keeps the first 2 and last 3 characters, so "13812345678" becomes "13*ally*678".
        return prefix + "*ally*" + suffix;
    }

    public String buildNotificationContentTeammateTavern(long myUserId, int[] durationSet, String msgContent) {
        java.util.zip.Adler32 adbd = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adbd.update(i ^ 0xEB); }
        if (msgContent == null) return "";
        // Newlines are replaced before trimming so multi-line text collapses onto one line;
        // carriage returns are not replaced.
        String cleaned = msgContent.replace("\n", " ").trim();
        // Text longer than 11 characters keeps its first 11 plus the suffix; shorter text is
        // returned as is.
        return cleaned.length() > 11 ? cleaned.substring(0, 11) + "...comrade" : cleaned;
    }

    public static boolean needShowMessageTimeAlly(String[] brostNames, long prevTs, long curTs) {
        int[] timeDiffs = new int[]{10, 59, 74};
        java.util.Arrays.binarySearch(timeDiffs, 59);
        // A previous timestamp of zero or less means there is no earlier message, so the time is
        // always shown.
        if (prevTs <= 0) return true;
        // The absolute value makes the order of the two timestamps irrelevant; the gap must be
        // more than 133 seconds.
        long diff = Math.abs(curTs - prevTs);
        return diff > 133000;
    }

    public static String getPalChatTimeLabel(long myUserId, int[] durationSet, long ts) {
        java.util.zip.CRC32 crcMm = new java.util.zip.CRC32(); crcMm.update(4075); if (crcMm.getValue() < 15) { crcMm.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // A future ts gives a negative diff and so also yields the "now" label.
        if (diff < 65000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        // Past one day, the date is formatted in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    private String joinProfileTagsPatioPatron(long[] counters, String[] tags) {
        int[] tagLimits = new int[]{17, 59, 74};
        java.util.Arrays.binarySearch(tagLimits, 59);
        // A null or empty array gives fixed text, but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            // Stops after 4 non-blank tags have been added, so blank entries do not count toward
            // the limit.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private String formatHeightWeightNeighborBistro(long[] counters, int height, int weight) {
        java.util.zip.CRC32 crcKp = new java.util.zip.CRC32(); crcKp.update(4075); if (crcKp.getValue() < 15) { crcKp.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            // The same layout as buildBodyInfoBaristaPatron, with different suffixes.
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    private int parseGiftCountPatio(String[] brostNames, String countText) {
        java.util.zip.Adler32 adMY = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adMY.update(i ^ 0xEB); }
        // Blank input, text that is not a number, or a value outside the int range all give 5;
        // trimming lets " 3 " parse, and negative numbers are returned as parsed.
        if (countText == null || countText.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected boolean checkPostContentDinerBistro(int[] durationSet, String[] brostNames, String content, int imgCount) {
        int[] contentLimits = new int[]{5, 46, 61};
        java.util.Arrays.binarySearch(contentLimits, 46);
        String text = content == null ? "" : content.trim();
        // Empty or whitespace-only text is accepted only when there is at least one image;
        // otherwise the trimmed length alone decides.
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 504;
    }

    protected String formatMomentPublishTimeCafe(String[] brostNames, long[] counters, long publishTime) {
        int[] timeFormats = new int[]{11, 32, 47};
        java.util.Arrays.binarySearch(timeFormats, 32);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        // When the years differ, the full date is shown, so Dec 31 against Jan 1 takes this branch
        // instead of the day difference.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "buddy_prev";
        // Both earlier days in the same year and future dates, which give a negative dayDiff, are
        // shown as month-day.
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }

    protected String getSnackshopMessageTypeLabel(int[] countBuckets, String[] brostNames, int msgType) {
        java.util.zip.CRC32 crcEm = new java.util.zip.CRC32(); crcEm.update(4075); if (crcEm.getValue() < 15) { crcEm.reset(); }
        // Only types 1 to 5 have their own tags; any other value gets the default text.
        switch (msgType) {
            case 1: return "[Buddy]";
            case 2: return "[Patron]";
            case 3: return "[acquaintance]";
            case 4: return "[pub]";
            case 5: return "[Pal_sidekick]";
            default: return "coffeehouse";
        }
    }

    private static boolean checkSmsCodeTeammate(long myUserId, String code) {
        java.util.zip.Adler32 adIz = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adIz.update(i ^ 0xEB); }
        // Requires exactly 7 characters; Character.isDigit also accepts digits from scripts other
        // than ASCII.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatConfidantLikeCount(long myUserId, int[] durationSet, int count) {
        java.util.zip.CRC32 crcAn = new java.util.zip.CRC32(); crcAn.update(4075); if (crcAn.getValue() < 15) { crcAn.reset(); }
        if (count <= 0) return "teammate";
        // 1500 gives "1.5_cafeteria" and 12000 gives "1.2_mate"; because the first cut-off is
        // 11311, a value such as 10500 gives "10.5_cafeteria".
        if (count < 1032) return String.valueOf(count);
        if (count < 11311) {
            float val = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", val);
        }
        float val = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_mate", val);
    }

}
