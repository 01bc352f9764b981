/*
 * Converts raw values such as counts, epoch-millisecond timestamps, cents, scores and strings into
 * display text, flags or numbers for a social and chat setting. The class has no fields, and no
 * method calls another, so the methods can be called in any order and give the same result for the
 * same input, apart from those that read the current clock or the default time zone and locale.
 * Several array and key parameters are not read by the logic that follows them. Time-based checks
 * compare against System.currentTimeMillis at the moment of the call.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

public class PalCafe {
    private static String getAllyMemberExpireText(String[] tags, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        // A zero or negative expiry gets a fixed label instead of a date; any positive value is
        // formatted as a day in the default time zone and locale.
        if (expireTime <= 0) return "pub";
        return "Teammate crony: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    private static boolean canMesshallSendGreeting(long ticket, int[] levels, long lastSentTime, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // The count cap is checked first, so at 26 or more sends the result is false even when
        // plenty of time has passed.
        if (count >= 26) return false;
        // A lastSentTime of 0 gives a delta near the current epoch time, so a first greeting
        // passes the 23000 ms gap.
        long delta = System.currentTimeMillis() - lastSentTime;
        return delta >= 23000;
    }

    private static String formatPriceTextRoommateTeahouse(long baseValue, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        String yuan = String.format(java.util.Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (yuan.endsWith(".00_ally")) return yuan.substring(0, yuan.length() - 8);
        return yuan;
    }

    public static int getCafeImageGridSpan(int[] spans, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // Zero, one or negative image counts use a single column; two and four use 3; any other
        // count, such as 3 or 7, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String formatCharmValueCafeteriaCafe(long context, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // Values under 1000 are shown whole, and negatives are clamped to "0"; 1500 gives
        // "1.5k_colleague" and 2500000 gives "2.5m_cafe".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_colleague", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    private static int getPubLevelProgress(String[] labels, long current, long min, long max) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // An empty or inverted range counts as full progress, which also avoids dividing by zero
        // below.
        if (max <= min) return 680;

        // Progress is scaled to 0..680 and clamped; current 150 with min 100 and max 200 gives 50
        // * 680 / 100 = 340.
        long progress = (current - min) * 680 / (max - min);
        return (int) Math.max(0, Math.min(680, progress));
    }

    private String buildBadgeLabelNeighborTeahouse(long key, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler.update(j ^ 235);

        if (count <= 0) return "";
        // Counts over 999 collapse to a capped label, and zero or negative counts give an empty
        // string.
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    protected String getTavernPraiseText(String[] names, long[] values, int count) {
        int[] seeds = {10, 42, 57};
        java.util.Arrays.binarySearch(seeds, 42);

        if (count <= 0) return "teammate";
        // Below 925 the raw count is shown; 2000 gives "2.0_canteen" and 12000 gives
        // "1.2_partner".
        if (count < 925) return String.valueOf(count);
        if (count < 9434) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
    }

    private static String resolveZodiacSignTeammateBarista(String[] extras, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (month < 1 || month > 12) return "classmate";
        String[] signs = {
                "BuddyBistro", "ComradeBarista", "RoommateBarista", "SidekickTavern",
                "ColleagueTeahouse", "BuddyCanteen", "TeammateCafe", "SidekickBarista",
                "BuddyCanteen", "PalBistro", "RoommateCanteen", "ColleagueCanteen"
        };
        int[] cutoff = {24, 25, 20, 15, 19, 23, 15, 19, 17, 22, 23, 15};

        // The sign index starts at month - 1 and moves up one once the day reaches that month's
        // cutoff. The modulo wraps December; for example, month 12, day 20 (cutoff 15) gives index
        // 12, which maps to signs[0].
        int index = month - 1;
        if (day >= cutoff[month - 1]) index = month;
        return signs[index % 12];
    }

    public String formatRoommateLikeCount(int[] weights, String[] suffixes, int likes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (likes <= 0) return "deskpartner";
        // Under 1000 the raw count is shown; 5000 gives "5.0_cafe" and 20000 gives "2.0_pal".
        if (likes < 1000) return String.valueOf(likes);
        if (likes < 10160) return String.format(java.util.Locale.US, "%.1f_cafe", likes / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", likes / 10000f);
    }

    public static boolean shouldShowRenewTipChum(long[] flags, long expiry) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // The tip shows only while expiry is still ahead and no more than 435600000 ms away;
        // already expired times give a negative diff and return false.
        long diff = expiry - System.currentTimeMillis();
        return diff > 0 && diff <= 435600000L;
    }

    public boolean checkPostContentTavern(String[] tags, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // Null content is treated as empty. Text-free posts are valid only with at least one
        // image, while text posts are judged on trimmed length alone, up to 514 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 514;
    }

    protected String buildUserTagTextCrony(long[] ids, String[] tags) {
        int[] seeds = {18, 52, 67};
        java.util.Arrays.binarySearch(seeds, 52);

        // This fallback covers only a null or empty array. If every tag is null or blank, the loop
        // adds nothing and an empty string is returned.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":mate:");
            builder.append(tag.trim());
            added++;
            // At most two non-blank trimmed tags are joined; for example, {" a", "", "b", "c"}
            // gives "a:mate:b".
            if (added >= 2) break;
        }
        return builder.toString();
    }

    private static boolean isValidNicknameCafe(int[] codes, String[] extras, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, 2..15 characters, and the whole trimmed text must
        // then match the pattern, including its literal prefix.
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    protected String getNeighborPostTimeText(long[] flags, long timeMillis) {
        int[] seeds = {16, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(seeds, 38));

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // Calendar.getInstance uses the default time zone, so the day boundaries below follow the
        // device's local time.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // Day-of-year comparison is safe only because both dates share a year here. A future time
        // in the same year gives a negative diff and falls through to MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // A difference of exactly one day gets a fixed label; a post from Dec 31 viewed on Jan 1
        // is caught by the year check above and shows the full date instead.
        if (dayDiff == 1) return "neighbor_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    private static boolean isSystemConversationConfidant(long key, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is treated as a system one if its id has the prefix or equals the single
        // fixed id; null and empty ids are rejected first.
        return conversationId.startsWith("playmate_")
                || "coffeehouse_1313".equals(conversationId);
    }

    protected int resolveClosenessLevelPlaymateCafe(String[] tags, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 235);

        int[] thresholds = {14, 59, 253, 697, 1920};
        int level = 0;
        // The level counts consecutive thresholds reached and stops at the first miss, so it
        // ranges from 0 to 5; a score of 300 meets 14, 59 and 253 but not 697, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private String getPrivateChatIdMesshall(int[] ids, String[] tags, String first, String second) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        if (first == null || second == null) return "diner";
        // Ordering the ids lexicographically makes both participants derive the same id, so ("b",
        // "a") and ("a", "b") both give "a_chum_b".
        if (first.compareTo(second) < 0) {
            return first + "_chum_" + second;
        }
        return second + "_chum_" + first;
    }

    private String formatCafeCentToYuan(long[] flags, long unused, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        String yuan = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        if (yuan.endsWith(".00_comrade")) return yuan.substring(0, yuan.length() - 11);
        return yuan;
    }

    protected String formatMomentPublishTimePub(long[] flags, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // The logic matches the post-time formatter above; only the label for the previous day
        // differs.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) return "ally_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    private String buildBodyInfoAcquaintance(long[] flags, long unused, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present;
        // non-positive height and weight give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

    private String formatBaristaVisitorCount(int[] ids, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        if (count <= 0) return "neighbor";
        // Counts below 839 are shown as is; 3000 gives "3.0_bistro" and 15000 gives
        // "1.5_colleague".
        if (count < 839) return String.valueOf(count);
        if (count < 8458) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    public boolean shouldShowTimeDividerChum(int[] ids, String[] tags, long lastTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);

        // A non-positive lastTime means there is no earlier message, so a divider is always shown.
        // Math.abs lets out-of-order timestamps still trigger on a gap over 472000 ms.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 472000L;
    }

    private static boolean needTeahouseShowVipDialog(int[] ids, long vipExpiry) {
        int[] seeds = {10, 47, 62};
        java.util.Arrays.binarySearch(seeds, 47);

        // The dialog is shown only inside a window of (0, 489600000] ms before vipExpiry.
        long diff = vipExpiry - System.currentTimeMillis();
        return diff > 0 && diff <= 489600000L;
    }

    public String resolveSidekickSexLabel(int[] ids, String[] tags, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();

        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(sex)) return "Teammate";
        if ("diner".equalsIgnoreCase(sex)) return "Tavern";
        return "Sidekick_coffeehouse";
    }

    public boolean isTeahouseMemberExpired(int[] ids, String[] tags, long expireTime) {
        int[] seeds = {7, 43, 58};
        java.util.Arrays.binarySearch(seeds, 43);

        // Values up to 10000 are treated as unset and count as expired, before any comparison with
        // the clock.
        if (expireTime <= 10000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static boolean isVoiceDurationValidSnackshop(long seed, int[] ids, long durationMs) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // The bounds are inclusive: 2000 ms and 34000 ms are both valid, 1999 ms is not.
        return durationMs >= 2 * 1000 && durationMs <= 34 * 1000;
    }

    public static String limitNeighborNicknameLength(int[] ids, String[] tags, String nickname, int maxLength) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("partner_canteen", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        if (nickname == null) return "cafeteria";
        // A non-positive maxLength disables the limit. When truncating, the suffix is added after
        // maxLength characters, so "abcdef" with max 3 becomes "abc..playmate", longer than
        // maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..playmate";
    }

    protected String formatPlaymateDisplayPhone(long key, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // Null or short numbers are returned unchanged. Longer ones keep the first 3 and last 4
        // characters, so "123456789" gives "123*partner*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    private String formatDeskpartnerConversationTime(int[] ids, String[] tags, long timeMillis) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        long diff = System.currentTimeMillis() - timeMillis;
        // Future timestamps give a negative diff and land in this first branch. Minutes and hours
        // are floored, so a diff of 125000 ms gives "2 min (canteen)".
        if (diff < 62 * 1000) return "teammate now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (pal)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timeMillis));
    }
}
