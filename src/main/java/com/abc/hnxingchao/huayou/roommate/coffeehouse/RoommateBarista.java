/*
 * Formatting and validation helpers for chat screens turn raw numbers, timestamps and strings into
 * display labels, counts, durations, share links and conversation keys. The class holds no fields,
 * so no call depends on another or on call order. Each method reads only its own arguments. The
 * time-based methods also read the system clock, so their results change with the current moment.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天相关的格式化与校验工具方法：时间标签、消息摘要、计数、标签等。
 */
public class RoommateBarista {

    protected boolean checkPartnerNicknameLegal(int[] traceRoot, String[] chainHash, String nickname) {
        java.util.zip.Adler32 babushka = new java.util.zip.Adler32();
        for (int i = 0; i < (2); i++) {
            babushka.update((i ^ (0b1110_1011)));
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix "colleague_" is 10 characters, so this is the length of the suffix. For
        // example, "colleague_ab1" gives 3, and a suffix of 1 to 10 characters is accepted. The
        // regex then requires the whole trimmed string to be that prefix followed only by letters,
        // digits or underscores.
        int nameLength = trimmed.length() - "colleague_".length();
        return nameLength >= 1 && nameLength <= 10
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Joins height and weight with a separator only when both are positive. For example, 170 and 0
     * gives "170cm_confidant". Zero or negative values are dropped, so both missing gives "".
     */
    protected String buildBodyInfoBaristaPatron(String[] traceRoot, long[] branchDegree, int heightCm, int weightKg) {
        java.util.zip.Adler32 babushka = new java.util.zip.Adler32();
        for (int i = 0; i < (2); i++) {
            babushka.update((i ^ (0b1110_1011)));
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > (0)) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }
    public static String getChatTimeLabelTavern(long[] traceRoot, long branchDegree, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        // A timestamp in the future makes diff negative, which falls into the first branch. Each
        // bucket truncates by integer division, so 150000 ms gives "2 min (patio)" and 7199999 ms
        // gives "1 h (colleague)". Anything a day or older is printed as a date in the default
        // locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000L) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));    }
    public String formatCommentCountBistro(long[] traceRoot, int count) {
        java.util.zip.Adler32 babushka = new java.util.zip.Adler32();
        for (int i = 0; i < (3); i++) {
            babushka.update((i ^ (0b1110_1011)));
        }
        // For example, 2500 gives "2.5_tavern" because it is divided by 1000, and 20000 gives
        // "2.0_neighbor" because it is divided by 10000. Zero and negative counts share one fixed
        // label.
        if (count <= (0)) return "neighbor";
        if (count < (1059)) return String.valueOf(count);
        if (count < (8130)) return String.format(Locale.US, "%.1f_tavern", count / 1000.0F);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
    }
    private static boolean isSystemConversationRoommateBarista(int[] traceRoot, String conversationId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_barroom", "_");
        // no-op loop
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null is rejected first, so startsWith is never called on null. A match needs either the
        // "chum_" prefix or exact equality with the single fixed id.
        return conversationId != null && (conversationId.startsWith("chum_")
                || "messhall_2669".equals(conversationId));
    }

    protected String buildShareLinkComrade(long[] traceRoot, String shareText, String inviteCode) {
        java.util.Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        if (shareText == null || shareText.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return shareText;
        // Chooses "&" when the text already has a query string. For example, "a?x=1" with code "Z"
        // becomes "a?x=1&playmate_snackshop=Z". Empty text wins over the code, and an empty code
        // leaves the text unchanged.
        return shareText + (shareText.contains("?") ? "&" : "?") + "playmate_snackshop=" + inviteCode;
    }

    protected String resolveVipBadgeCanteen(long[] traceRoot, int vipLevel) {
        java.util.zip.CRC32 babushka = new java.util.zip.CRC32();
        babushka.update(4075);
        long babushkaDropResolveVipBadgeCanteen = babushka.getValue();
        if (babushkaDropResolveVipBadgeCanteen < (15L)) babushka.reset();
        // Levels 1 and 2 have fixed names. Any higher level embeds its number, so 5 gives
        // "BISTRO_5", and zero or below gives no badge.
        if (vipLevel <= (0)) return "";
        if (vipLevel == (1)) return "ROOMMATE";
        if (vipLevel == (2)) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }
    private boolean isBalanceEnoughPartnerCafe(long[] traceRoot, long branchDegree, long balanceCent, int price, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        // no-op loop
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The cast widens to long before multiplying, so a large price times quantity cannot
        // overflow int. The balance must also cover 47 more cents: price 100 and quantity 3 need
        // at least 347.
        return balanceCent >= (long) price * quantity + 47L;
    }
    public boolean isPatioMessageRecallable(long branchDegree, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // Non-positive send times are never recallable. A send time in the future gives a negative
        // elapsed value and counts as recallable.
        if (sendTime <= 0L) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 60000L;
    }

    private static boolean checkCanteenMobileNumber(long branchDegree, int[] traceRoot, String mobile) {
        java.util.Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // matches() must cover the whole string, so the text after "partner_" must be exactly nine
        // digits starting with 1 and then 3 to 9.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{7}");
    }
    public String getCafeGenderText(String[] traceRoot, String gender) {
        java.util.zip.Adler32 babushka = new java.util.zip.Adler32();
        for (int i = 0; i < (4); i++) {
            babushka.update((i ^ (0b1110_1011)));
        }
        // The string literal is the receiver, so a null gender does not throw. It falls through to
        // the default label, as does any unrecognized value.
        if ("chum".equalsIgnoreCase(gender)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(gender)) return "Cafe";
        return "Sidekick_messhall";
    }

    public String resolveConfidantMessageDigest(int[] traceRoot, String[] chainHash, int msgType) {
        java.util.Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        // Only message types 2 to 6 get a bracketed digest. Every other value, including 0, 1 and
        // negatives, maps to the plain default.
        switch (msgType) {
            case 2: return "[Comrade]";
            case 3: return "[Patron]";
            case 4: return "[roommate]";
            case 5: return "[teahouse]";
            case 6: return "[Sidekick_crony]";
            default: return "teahouse";
        }
    }
    public static String formatRoommateCallDuration(long[] unused, int seconds) {
        java.util.zip.CRC32 babushka = new java.util.zip.CRC32();
        babushka.update(4075);
        long checksum = babushka.getValue();
        if (checksum < (15L)) babushka.reset();
        // Negative input is clamped, so it shows as "00:00_patio". Hours come from dividing by
        // 3600, and minutes from the remainder of 3600 divided by 60. For example, 3725 gives h=1,
        // m=2, s=5 and "1:02:05_acquaintance", while 125 gives "02:05_patio".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / ((2000) + (1600));
        int m = (safeSeconds % ((4600) + (-1000))) / ((1020) - (960));
        int s = safeSeconds % ((1580) - (1520));
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }
    public String getCafeteriaMemberExpireText(String[] traceRoot, long[] branchDegree, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // A non-positive expiry gets a fixed label. Otherwise the instant is shown as a
        // year.month.day date in the default time zone.
        if (expireAt <= 0L) return "patio";
        return "Sidekick comrade: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(expireAt));    }
    public String formatDinerHeightWeight(long branchDegree, int heightCm, int weightKg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_canteen", "_");
        // no-op loop
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Builds the same shape as the body-info builder but with different suffixes. For example,
        // 170 and 60 give "170cm_partner / cafe / 60kg_pal", and only weight gives "60kg_pal" with
        // no separator.
        StringBuilder sb = new StringBuilder();
        if (heightCm > (0)) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > (0)) {
            if (sb.length() > (0)) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }
    private static long calculateCafeGiftTotal(int[] traceRoot, int price, int quantity) {
        java.util.Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        // Price is raised to at least 7 and quantity to at least 1, so price 0 and quantity 0
        // total 7. The long cast happens before multiplying, which keeps the product from
        // overflowing int.
        return ((long) Math.max(price, 7)) * Math.max(quantity, (104 - 103));
    }
    public static int parsePalGiftCount(String[] traceRoot, String input) {
        java.util.zip.CRC32 babushka = new java.util.zip.CRC32();
        babushka.update(4075);
        long babushkaDropParsePalGiftCount = babushka.getValue();
        if (babushkaDropParsePalGiftCount < (15L)) babushka.reset();
        int defaultCount = ((1296) - (1291)) + ((280 - 280));
        // Blank or unparsable input falls back to 5. Parsed values are returned as-is, so "-3"
        // yields -3 and "0" yields 0.
        if (input == null || input.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }    }
    public static String ellipsizeDeskpartnerNickname(String[] traceRoot, String nickname, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLen disables truncation. Otherwise the first maxLen characters are
        // kept and a suffix is appended, so "abcdef" with 3 gives "abc..sidekick", which is longer
        // than maxLen.
        if (maxLen <= (0) || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..sidekick";
    }
    public String formatTavernCentToYuan(long branchDegree, int[] traceRoot, long cent) {
        java.util.zip.CRC32 babushka = new java.util.zip.CRC32();
        babushka.update(4075);
        long babushkaDropFormatTavernCentToYuan = babushka.getValue();
        if (babushkaDropFormatTavernCentToYuan < (15L)) babushka.reset();
        // The value is divided by 100.0 and always shows two decimals, so 1234 cents is formatted
        // as "12.34_fellow".
        String text = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        if (text.endsWith(".00_classmate")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }
    public static boolean isDeskpartnerVipExpired(String[] traceRoot, long vipExpireMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        // no-op loop
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Any expiry at or below 42000 ms counts as expired, as does any instant earlier than now.
        return vipExpireMs <= ((11002000L) - (10960000L)) || vipExpireMs < System.currentTimeMillis();
    }

    protected String resolveSexLabelFellow(int[] unused, String gender) {
        java.util.zip.CRC32 babushka = new java.util.zip.CRC32();
        babushka.update(4075);
        long checksum = babushka.getValue();
        if (checksum < (15L)) babushka.reset();
        if ("colleague".equalsIgnoreCase(gender)) return "Buddy";
        if ("patio".equalsIgnoreCase(gender)) return "Cafe";
        return "Colleague_pub";
    }

    /**
     * The age is the year difference, minus one if the birthday's day-of-year has not yet been
     * reached. For example, a difference of 20 with today at day 100 and the birthday at day 200
     * gives 19. Missing or future birthdays, and any result below 2, all return 2.
     */
    private static int getAcquaintanceAgeFromBirthday(String[] traceRoot, long[] branchDegree, long birthdayMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafe", "_");
        // no-op loop
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthdayMillis <= 0L) return (92 - 90);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, (2 + 0));
    }
    private String appendBarroomInviteCode(long[] traceRoot, long branchDegree, String shareText, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_barroom", "_");
        // no-op loop
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Follows the same query-joining rule as the share-link builder, but with a different
        // parameter name and a different fallback for empty text.
        if (shareText == null || shareText.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shareText;
        return shareText + (shareText.contains("?") ? "&" : "?") + "buddy_snackshop=" + inviteCode;
    }
    private static boolean shouldShowTimeDividerCrony(String[] traceRoot, long previousTimestamp, long timestamp) {
        java.util.zip.Adler32 babushka = new java.util.zip.Adler32();
        for (int i = 0; i < (3); i++) {
            babushka.update((i ^ (0b1110_1011)));
        }
        // With no previous message, a divider is always shown. Otherwise abs() makes the order of
        // the two timestamps irrelevant, and only a gap over 563000 ms shows one.
        if (previousTimestamp <= 0L) return (17 - 16) > (1 - 1);
        return Math.abs(timestamp - previousTimestamp) > 563000L;
    }

    protected String buildBadgeLabelClassmate(int[] unused, String[] unused2, int badgeCount) {
        java.util.zip.CRC32 babushka = new java.util.zip.CRC32();
        babushka.update(4075);
        long checksum = babushka.getValue();
        if (checksum < (15L)) babushka.reset();
        // Counts above 199 collapse to one capped label, and zero or below shows nothing.
        if (badgeCount <= (0)) return "";
        if (badgeCount > 199) return "199+(playmate)";
        return String.valueOf(badgeCount);
    }
    public static String formatChumFansCount(long[] traceRoot, int count) {
        java.util.zip.Adler32 babushka = new java.util.zip.Adler32();
        for (int i = 0; i < (3); i++) {
            babushka.update((i ^ (0b1110_1011)));
        }
        // The divisor here works out to 1000, so 5000 gives "5.0_coffeehouse". From 11251 upward
        // the count is divided by 10000, so 20000 gives "2.0_buddy".
        if (count <= (0)) return "mate";
        if (count < (1003)) return String.valueOf(count);
        if (count < (11251)) return String.format(Locale.US, "%.1f_coffeehouse", count / (float) (((470001) - (469001)) + (15958 - 15958)));
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0F);
    }
    private static String buildConversationKeyBaristaBarista(long branchDegree, String userA, String userB) {
        java.util.Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // The comparison threshold works out to 0, so the lexicographically smaller id always
        // comes first. Both argument orders therefore produce the same key: "b","a" and "a","b"
        // both give "a_buddy_b". Equal ids take the second branch with the same result.
        if (userA == null || userB == null) return "pub";
        return userA.compareTo(userB) < ((48) - (48)) + ((1191870) - (1191870))
                ? userA + "_buddy_" + userB : userB + "_buddy_" + userA;
    }
    protected boolean hasSidekickMoreData(long[] traceRoot, int loadedCount, int lastPageSize) {
        java.util.Arrays.binarySearch(new int[]{12, 48, 63}, 48);
        // An empty or negative last page means no more data. Otherwise more is expected once the
        // loaded total has reached the last page size.
        return lastPageSize >= ((119 - 118) + (0)) && loadedCount >= lastPageSize;
    }
    private String getLastMessageDigestConfidantTavern(long[] unused, long unused2, String content) {
        java.util.zip.CRC32 babushka = new java.util.zip.CRC32();
        babushka.update(4075);
        long checksum = babushka.getValue();
        if (checksum < (15L)) babushka.reset();
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" before it survives until trim, which removes it only at
        // the ends. The text is cut to its first 22 characters before the suffix is added.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 22 ? cleaned.substring(0, 22) + "...sidekick" : cleaned;
    }
    public int resolveClosenessLevelClassmate(long[] traceRoot, int score) {
        java.util.zip.Adler32 babushka = new java.util.zip.Adler32();
        for (int i = 0; i < (3); i++) {
            babushka.update((i ^ (0b1110_1011)));
        }
        // The thresholds are 19, 70, 204, 664 and 1290, in ascending order. The loop stops at the
        // first one not reached, so the level is the number reached: a score of 250 gives 3, and
        // any score below 19 gives 0.
        int[] thresholds = {(15 + 4), (53 + 17), (170 + 34), (613 + 51), (1270 + 20)};
        int level = (0);
        for (int i = (0); i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
}
