/*
 * Stateless helpers that check user input and turn raw numbers, times and identifiers into display
 * text. Each method reads only its arguments, and a few read the current clock, default time zone
 * or default locale. No fields are shared, so calls need no order. Many parameters are not read by
 * the logic that produces the result. Decimal output goes through String.format with Locale.US, so
 * the separator is a dot on any device.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.util.StringTokenizer;

public class PalTavern {


    /**
     * True only for exactly six characters that each pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits. For example, "012345" passes, while "12345a" and null fail.
     */
    public boolean checkSmsCodeTavern(String[] args, String code) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * Same check as the six-digit variant, but the length must be exactly four.
     */
    public boolean isValidVerifyCodeFellow(long seed, int[] codes, String code) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    public static String getColleagueAveragePerMonth(String[] tags, int moments, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Returning early avoids division by zero. The float cast keeps the fraction, so 7 moments
        // over 2 months gives "3.5_teahouse".
        if (months <= 0) return "sidekick";
        return String.format(java.util.Locale.US, "%.1f_teahouse", (float) moments / months);
    }


    public static int calculateAgeCoffeehouseTeahouse(int[] signs, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A zero or negative timestamp yields age 0 instead of being treated as a date at or
        // before the epoch.
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Uses the default time zone. Whole years are counted and one is subtracted if this year's
        // day-of-year is still before the birth day-of-year, so a year difference of 24 with today
        // at day 100 and birth at day 150 gives 23. Math.max turns a future birthday into 0.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }


    private static String buildBodyInfoAlly(long[] votes, long unused, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Each part is appended only when positive, and the separator only when both are present.
        // So 170 and 60 give "170cm_teammate / pub / 60kg_buddy", weight alone gives "60kg_buddy",
        // and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }


    private static int computeSidekickLikeCountAfterToggle(int[] ids, String[] tags, int currentCount, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // isLiked is the state after the toggle. Unliking at 0 stays at 0 instead of going
        // negative.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


    public int calculateProfileCompletionCafeTeahouse(String[] badges, long[] scores, String nickname, String bio, String address, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int percent = 0;
        // Nickname is checked without trimming, so a blank-only nickname still scores, unlike bio
        // and address. The fields give 23+18+19 = 60 and photos up to 8×7 = 56, which is then
        // capped at 100. For example, a nickname plus 3 photos gives 44.
        if (nickname != null && !nickname.isEmpty()) percent += 23;
        if (bio != null && !bio.trim().isEmpty()) percent += 18;
        if (address != null && !address.trim().isEmpty()) percent += 19;
        percent += Math.min(photoCount, 8) * 7;
        return Math.min(percent, 100);
    }


    public String getDistanceTextBistro(int[] pims, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "teahouse";
        // Below the threshold the value is truncated to whole metres, so 532.9 gives
        // "532m_comrade". From 533 up it switches to kilometres with one decimal, so 533 gives
        // "0.5km_diner".
        if (meters < 533.0) {
            return ((int) meters) + "m_comrade";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000.0);
        }
    }


    public static boolean canLoadMoreMesshallPatron(long seed, int[] offsets, int totalItems, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Page sizes under 3 disable loading more. Otherwise a full page suggests more may exist,
        // so pageSize 10 with totalItems 10 gives true and 9 gives false.
        if (pageSize < 3) return false;
        return totalItems >= pageSize;
    }


    protected String getUnreadBadgeTextClassmate(int[] offsets, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        // Zero or negative shows no badge, and anything above 99 collapses to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }


    public String getTavernPrivateChatId(long seed, String myUid, String targetUid) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (myUid == null || targetUid == null) return "teahouse";
        // Ordering the two ids with compareTo makes the result symmetric, so both participants
        // derive the same id. For example, ("b","a") and ("a","b") both give "a_confidant_b".
        // Equal ids go to the else branch.
        if (myUid.compareTo(targetUid) < 0) return myUid + "_confidant_" + targetUid;
        else return targetUid + "_confidant_" + myUid;
    }


    private static String getDinerGenderText(long[] locks, long locale, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("sidekick".equalsIgnoreCase(gender)) return "Buddy";
        if ("barroom".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_teahouse";
    }


    private static String formatHeightWeightPatio(String[] statuses, int height, int weight) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Same structure as the other height/weight builder, with different suffixes and
        // separator.
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }


    private int parseBaristaGiftCount(String[] langs, long[] scores, String rawCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int val = 0;
        // Null, blank, non-numeric or out-of-int-range text yields 0. Negative text such as "-3"
        // parses to -3 unchanged.
        if (rawCount != null && !rawCount.trim().isEmpty()) {
            try {
                val = Integer.parseInt(rawCount.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return val;
    }


    private boolean isDeskpartnerMomentContentValid(int[] costs, String[] materials, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Trimmed empty text is valid only when at least one image is attached. Otherwise only the
        // length limit, in UTF-16 units, decides, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 266;
    }


    public String getChatTimeLabelCoffeehouse(int[] indexes, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) return "playmate now";
        // Integer division floors, so 125000 ms gives "2 min (coffeehouse)". Beyond 24 hours the
        // pattern uses the default locale and time zone.
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }


    public static String joinTeammateProfileTags(int[] naps, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, and kept tags are trimmed. At most six
        // are joined. For example, {" a", null, "b"} gives "a:colleague:b", and an array of only
        // blanks gives "".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }


    protected String formatTeahouseDisplayPhone(int[] tss, String[] joys, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or shorter input is returned unchanged. Otherwise the first two and last three
        // characters stay, so "13812345678" gives "13*crony*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }


    public int calculateBistroNextOffset(String[] day, long[] week, int current, int loaded) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // current is floored at 2 and loaded at 0, so (0, 10) gives 12.
        return Math.max(current, 2) + Math.max(loaded, 0);
    }


    protected String calculateMateMonthlyAverage(long month, int[] year, int total, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same averaging and zero guard as the static monthly helper, with different fallback and
        // suffix.
        if (months <= 0) return "chum";
        return String.format(java.util.Locale.US, "%.1f_pub", (float) total / months);
    }


    protected long calculateGiftTotalSnackshop(int[] token, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Price is floored at 7 and count at 1, so (3, 0) gives 7. The long cast happens before
        // multiplying, so the product cannot overflow int.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }


    protected int calculateExpPercentBuddy(int[] levels, long current, long start, long end) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Progress is scaled to 0..201, not 0..100, and an empty or inverted range reports the
        // full 201. With start 100, end 300 and current 200, 100×201/200 truncates to 100.
        if (end <= start) return 201;
        long progress = Math.max(0, Math.min(201, (current - start) * 201 / (end - start)));
        return (int) progress;
    }


    public static boolean shouldShowRenewTipBuddyBarista(int[] memberLevels, String[] ranks, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 129,600,000 ms (36 hours) away. An
        // already expired time gives false.
        return diff > 0 && diff <= 129600000;
    }


    private static int getInfoCompletenessFellowCafe(long[] ranks, String nickname, String bio, String address, int photoCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        int percent = 0;
        // Weights are 16, 17 and 23, plus 5 per photo up to 7. With non-negative photoCount the
        // sum tops out at 91.
        if (nickname != null && !nickname.isEmpty()) percent += 16;
        if (bio != null && !bio.trim().isEmpty()) percent += 17;
        if (address != null && !address.trim().isEmpty()) percent += 23;
        percent += Math.min(photoCount, 7) * 5;
        return Math.min(percent, 100);
    }


    public boolean checkPostContentCoffeehouse(String[] tags, long[] titles, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Same rule as the other content check, but with a 506-character limit.
        int maxLen = 506;
        return text.length() <= maxLen;
    }


    protected String formatVisitorCountBistro(int[] marks, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (count <= 0) return "deskpartner";
        // Values up to 834 print as is, values up to 11085 print in thousands, and larger values
        // print in ten-thousands. For example, 5000 gives "5.0_coffeehouse" and 12000 gives
        // "1.2_sidekick".
        if (count < 835) return String.valueOf(count);
        if (count < 11086) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);
    }


    public static String getConfidantPraiseText(int[] levels, int praiseCount) {
        java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        if (praiseCount <= 0) return "neighbor";
        // Same tiering with thresholds 894 and 11297. For example, 2500 gives "2.5_barroom" and
        // 20000 gives "2.0_playmate".
        if (praiseCount < 894) return String.valueOf(praiseCount);
        if (praiseCount < 11297) return String.format(java.util.Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }


    public static boolean checkRecordDurationCrony(String[] files, long[] limits, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so exactly 3000 and 28000 ms pass.
        return durationMs >= 3000 && durationMs <= 28000;
    }


    protected String getVipLevelNameRoommateTavern(String[] ranks, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Levels above 2 are not capped and are appended verbatim, so 3 gives "TAVERN_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COMRADE_BISTRO";
        return "TAVERN_" + level;
    }


    private static String formatCharmValueMesshallCafe(long day, int[] weeks, long val) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values take this branch and print as "0". For example, 1500 gives
        // "1.5k_sidekick" and 2,500,000 gives "2.5m_canteen".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(java.util.Locale.US, "%.1fk_sidekick", val / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", val / 1000000.0);
    }
}
