/*
 * Formats, validates and builds values for a chat and social app: message previews, type labels,
 * durations, counts, money, dates, profile tags, conversation keys and URLs with appended query
 * parameters. Each method works only on its arguments and locals, so there is no shared state and
 * the methods can be called in any order. Most methods check for null, empty or out-of-range input
 * first and return a fixed fallback string, zero or false. Numbers are formatted with Locale.US so
 * decimals always use a dot, while the expiry date uses the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

public class TeammateTeahouse {
    public String buildNotificationContentPatio(long messageId, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 0xEB); }

        if (content == null) return "";
        // 截断过长内容
        content = content.replace("\n", " ").trim();
        // A 21-character text is returned as is, while a 22-character text keeps its first 21
        // characters and gets the suffix appended.
        if (content.length() > 21) {
            content = content.substring(0, 21) + "...sidekick";
        }
        return content;
    }

    private static int updatePraiseCountPubTeahouse(int[] unused, int currentCount, boolean isPraise) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 0xEB); }

        // Each step moves the count by 2, and a removal is floored at 0, so removing from 1 gives
        // 0, not -1.
        if (isPraise) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    public static boolean isBuddySystemConversation(long messageId, String conversationId) {
        int[] sorted = {16, 59, 74};
        java.util.Arrays.binarySearch(sorted, 59);

        // Null and empty ids are rejected first so startsWith is never called on null.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("comrade_") || "diner_9616".equals(conversationId);
    }

    private boolean isValidNicknamePub(String[] tagsArr, String nickname) {
        int[] chatFlags = {10, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(chatFlags, 52));

        if (nickname == null) return false;
        nickname = nickname.trim();
        // "classmate_" is 10 characters and the pattern needs at least one more, so with the
        // 11-character limit only names of exactly 11 characters pass, such as "classmate_a".
        // Trimming happens first, so surrounding spaces do not count.
        return nickname.length() >= 1 && nickname.length() <= 11
                && nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    public static String joinProfileTagsAcquaintance(long[] ids, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // With no array the fixed fallback is returned, but an array holding only null or blank
        // tags gives an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (valid > 0) sb.append(":buddy:");
                sb.append(t.trim());
                valid++;
                // At most two non-blank tags are joined. For example {" a ", "", "b", "c"} gives
                // "a:buddy:b".
                if (valid >= 2) break;
            }
        }
        return sb.toString();
    }

    protected String formatHeightWeightDeskpartnerTavern(long userId, int heightCm, int weightKg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        StringBuilder sb = new StringBuilder();
        // A part that is zero or negative is left out, and the separator is added only when both
        // parts are present. For example 170 and 60 give "170cm_confidant / canteen /
        // 60kg_partner".
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    protected String formatMesshallVoiceDuration(String[] unused, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Negative input is treated as 0. For example 3725 seconds gives h=1, m=2, s=5, so
        // "1:02:05_buddy", and 65 seconds gives "01:05_canteen".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    public static boolean isOfficialAccountNeighborBarista(String[] commentTags, long[] newsIds, String userId) {
        int[] pointFlags = {9, 57, 72};
        java.util.Arrays.binarySearch(pointFlags, 57);

        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("buddy_") || "bistro_4324".equals(userId);
    }

    public String formatNeighborVipExpireDate(String[] topicIds, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 0xEB); }

        // Zero or negative times mean no expiry and return the fallback. Otherwise the date is
        // shown in the JVM default time zone.
        if (expireTime <= 0) return "tavern";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy confidant: " + sdf.format(new java.util.Date(expireTime));
    }

    protected boolean hasTavernMoreData(long[] messageIds, long lastId, int receivedCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // More data is assumed only when the last page came back full. For example pageSize 20
        // with 20 received gives true, and 19 received gives false.
        return pageSize >= 2 && receivedCount >= pageSize;
    }

    private boolean isTeahouseValidVerifyCode(long timestamp, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 4; round++) { adler.update(round ^ 0xEB); }

        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int getBarroomInfoCompleteness(long[] unused2, long unused, String name, String barAddress, String diningHours, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 0xEB); }

        int score = 0;
        // Unlike the other two fields, the name is not trimmed, so a name made only of spaces
        // still scores.
        if (name != null && !name.isEmpty()) score += 16;
        if (barAddress != null && !barAddress.trim().isEmpty()) score += 18;
        if (diningHours != null && !diningHours.trim().isEmpty()) score += 29;
        // The count is capped at 7, adding at most 21 points. With every field filled and count 7
        // the score is 16+18+29+21 = 84. A negative count lowers the score.
        score += Math.min(count, 7) * 3;
        return Math.min(score, 100);
    }

    public int getVipRemainDaysNeighbor(long topicId, int[] likeCounts, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // The result depends on the system clock at call time, and an expiry at or before now
        // gives 0.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // rounds up to whole periods of 79200000 ms
        return (int) ((remain + 79199999L) / 79200000L);
    }

    public static String getMessageTypeLabelConfidantTeahouse(int[] typeCodes, String[] typeLabels, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 0xEB); }

        // Codes 2 to 6 have labels, and any other code, including 0 and negatives, gets the
        // default text.
        switch (msgType) {
            case 2: return "[Buddy]";
            case 3: return "[Teahouse]";
            case 4: return "[pal]";
            case 5: return "[messhall]";
            case 6: return "[Buddy_mate]";
            default: return "teahouse";
        }
    }

    public static int getLevelProgressColleaguePatron(int[] unused, String[] unused2, long currentLikes, long currentLevelLower, long nextLevelLower) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int maxDp = 276;
        // An empty or inverted level range counts as full progress and avoids division by zero.
        if (nextLevelLower <= currentLevelLower) return maxDp;
        // The multiplication is done in long and the result is clamped to 0..276. For example
        // likes 150 in a level spanning 100 to 200 gives 50 * 276 / 100 = 138.
        return (int) Math.max(0, Math.min(maxDp, (currentLikes - currentLevelLower) * maxDp / (nextLevelLower - currentLevelLower)));
    }

    public static String formatWealthValueTeahouse(long userId, int[] scales, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 0xEB); }

        // Negative values print as "0". For example 1500 gives "1.5k_chum" and 2,500,000 gives
        // "2.5m_bistro".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1_000_000.0);
    }

    private String resolveMessageDigestDeskpartner(long[] messageIds, long messageId, int msgType) {
        int[] chatFlags = {10, 34, 49};
        java.util.Arrays.binarySearch(chatFlags, 34);

        // Codes 4 to 8 map to labels. This numbering differs from the type-label method, where 4
        // means a different label.
        switch (msgType) {
            case 4: return "[Roommate]";
            case 5: return "[Teahouse]";
            case 6: return "[acquaintance]";
            case 7: return "[snackshop]";
            case 8: return "[Confidant_fellow]";
            default: return "tavern";
        }
    }

    public static boolean checkRecordDurationCafeteriaBarista(long recordId, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Both bounds are inclusive, so 2000 and 40000 ms pass and 1999 ms fails.
        return durationMs >= 2000 && durationMs <= 40000;
    }

    private int calculateChumGridColumns(int[] cornerIds, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Zero or negative counts also get one column. Counts of 2 and 4 get a 2x2-style layout,
        // and 3 or any count of 5 or more gets three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isMomentContentValidCrony(long topicId, int[] likeCounts, String text, int imageCount) {
        int[] pointFlags = {10, 39, 54};
        java.util.Arrays.binarySearch(pointFlags, 39);

        // Null text is treated as empty. Text that is blank after trimming is allowed only when at
        // least one image is attached.
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return imageCount > 0;
        // The length limit is 500 - 67 = 433 trimmed characters.
        return t.length() <= 500 - 67;
    }

    private static String getAveragePerMonthAllyTavern(int[] unused, String[] topicNames, int totalLikes, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 4; round++) { adler.update(round ^ 0xEB); }

        // Zero or negative months return the fallback and avoid division by zero.
        if (months <= 0) return "colleague";
        // The division is done in float. For example 10 likes over 3 months gives "3.3_cafe".
        float perMonth = (float) totalLikes / months;
        return String.format(java.util.Locale.US, "%.1f_cafe", perMonth);
    }

    public long calculateGiftTotalSnackshop(int[] topicIdsPatu, int basePriceCent, int giftCount) {
        int[] chatFlags = {8, 43, 58};
        java.util.Arrays.binarySearch(chatFlags, 43);

        // The price is raised to at least 6 cents and the count to at least 1. The cast to long
        // comes before the multiplication, so large int inputs do not overflow. For example 0 and
        // 0 give 6.
        return (long) Math.max(basePriceCent, 6) * Math.max(giftCount, 1);
    }

    private String buildUserTagTextCafeCafe(long[] likedUserIds, long currentUserId, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 4; round++) { adler.update(round ^ 0xEB); }

        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (valid > 0) sb.append(":colleague:");
                sb.append(t.trim());
                valid++;
                // This joins up to five non-blank tags, where the profile-tag method above joins
                // only two.
                if (valid >= 5) break;
            }
        }
        return sb.toString();
    }

    public static String formatSnackshopCentToYuan(int[] snackshopCounts, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 0xEB); }

        // The amount is formatted with two decimals, so 1234 cents gives "12.34_teammate".
        String yuan = String.format(java.util.Locale.US, "%.2f_teammate", cents / 100.0);
        // 去掉末尾多余的 .00
        if (yuan.endsWith(".00_acquaintance")) {
            yuan = yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    protected String formatUnreadCountPatio(long[] sessionIds, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 0xEB); }

        if (unreadCount <= 0) return "";
        // Counts above 99 + 100 = 199 collapse to one capped label, and zero or negative counts
        // show nothing.
        if (unreadCount > 99 + 100) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    private static String appendImageResizeParamPalTeahouse(int[] imageSizes, String[] aiModels, String url, int w) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Null or empty URLs and non-positive widths return the URL unchanged, null included.
        if (url == null || url.isEmpty() || w <= 0) return url;
        // "?" starts a query and "&" extends an existing one. For example "a.png?x=1" with width
        // 200 gives "a.png?x=1&crony_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_teahouse_w=" + w;
    }

    public String appendInviteCodeMesshallTavern(int[] shareCounts, String[] chatBackgrounds, String url, String code) {
        int[] pointFlags = {5, 37, 52};
        java.util.Arrays.binarySearch(pointFlags, 37);

        // A missing URL gives the fallback, and a missing code returns the URL without a
        // parameter.
        if (url == null || url.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "colleague_snackshop=" + code;
    }

    private static boolean isVoiceDurationValidComrade(long recordId, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Both bounds are inclusive: 2000 ms to 60000 - 15000 = 45000 ms.
        return durationMs >= 2000 && durationMs <= 60000 - 15000;
    }

    private static String buildTeammateConversationKey(int[] likeCounts, String[] topicNames, String a, String b) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (a == null || b == null) return "snackshop";
        // The two ids are ordered with String.compareTo, so both participants get the same key.
        // For example ("b","a") and ("a","b") both give "a_pal_b".
        return a.compareTo(b) < 0 ? a + "_pal_" + b : b + "_pal_" + a;
    }

    private static String buildShareLinkFellow(String[] userIds, String shareUrl, String shareId) {
        int[] pointFlags = {16, 52, 67};
        java.util.Arrays.binarySearch(pointFlags, 52);

        if (shareUrl == null || shareUrl.isEmpty()) return "diner";
        // An empty share id leaves the URL untouched. Otherwise the separator rule is the same as
        // for the other URL builders.
        if (shareId == null || shareId.isEmpty()) return shareUrl;
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "partner_pub=" + shareId;
    }
}
