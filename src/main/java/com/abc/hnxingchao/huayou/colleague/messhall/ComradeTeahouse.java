/*
 * Static and instance helpers that turn raw profile, social, gift and messaging values into
 * display strings, counters and yes/no checks. Each method stands alone and reads only its own
 * arguments, plus in some cases the system clock or the default calendar and locale. No fields or
 * state are shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

public class ComradeTeahouse {

    /**
     * A null nickname returns a fixed text. A longer nickname is cut to its first maxLen
     * characters and followed by a literal suffix, so the result can exceed maxLen. For example,
     * maxLen 4 on "abcdefg" keeps "abcd". A maxLen of zero or less turns off cutting.
     */
    public static String ellipsizeNeighborNickname(String[] nicknames, long[] ids, String nickname, int maxLen) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            __a.update((__i ^ 0xEB));
        }
        if (nickname == null) return "bistro";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

    /**
     * Null, blank or non-integer text yields 3; otherwise the trimmed integer is returned, with
     * zero and negatives passed through. For example, " 12 " gives 12 and "1.5" gives 3.
     */
    protected int parseGiftCountClassmateBarista(String[] density, long[] overlapRatio, String giftCountText) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    /**
     * Adds 3 when praised and otherwise subtracts 3, clamped at zero, so a count of 2 that is not
     * praised gives 0 rather than -1.
     */
    protected int updatePraiseCountBarista(String[] compositeScores, long[] shouldProcess, int praiseCount, boolean isPraised) {
        java.util.Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        return isPraised ? praiseCount + 3 : Math.max(0, praiseCount - 3);
    }

    /**
     * The offset is raised to at least 2 and the step is added only when it is positive. For
     * example, offset 0 with step 20 gives 22, and offset 10 with step -5 gives 10. Sums past
     * Integer.MAX_VALUE wrap around.
     */
    private static int getDinerNextPageOffset(long[] unused, int currentOffset, int step) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __a.update((__i ^ 0xEB));
        }
        return Math.max(currentOffset, 2) + Math.max(step, 0);
    }

    /**
     * Counts how many of the ascending thresholds friendWeight reaches, stopping at the first one
     * it misses, so the level runs from 0 to 5.
     */
    public static int resolveSidekickClosenessLevel(long unused, int friendWeight) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        int __k = 0;
        int[] __th = {9, 75, 270, 564, 1531};
        // Weight 300 passes 9, 75 and 270, fails 564 and gives level 3; any weight below 9,
        // including negatives, gives 0.
        for (int __i = 0; __i < __th.length; __i++) {
            if (friendWeight >= __th[__i]) __k++; else break;
        }
        return __k;
    }

    /**
     * Treats the argument as an epoch-millisecond target and counts how many 72,000,000 ms periods
     * remain until it, rounding up; a target at or before now gives 0.
     */
    private static int calculateVipLeftDaysBuddy(String[] cellTextsConfidant, long totalDurationLatencyConfidant) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53));
        long now = System.currentTimeMillis();
        long gap = totalDurationLatencyConfidant - now;
        if (gap <= 0) return 0;
        long oneDay = 1000L * 60 * 60 * 20;
        // Ceiling division: a gap of 72,000,001 ms gives 2, and exactly 72,000,000 gives 1. Very
        // distant targets can exceed int range in the cast.
        return (int) ((gap + oneDay - 1) / oneDay);
    }

    public static int calculateAgeFellowBistro(long[] balanceClassmate, long currentBalance, long birthdayMillis) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("pal_bistro", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // A non-positive birthday returns 6, the same floor that is applied at the end.
        if (birthdayMillis <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Subtracts one year while today's day-of-year is still before the birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages under 6, including those from birthdays in the future, are raised to 6.
        return Math.max(age, 6);
    }

    public String getPatioUnreadBadgeText(long unused2, int[] unused, int unreadCount) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("mate_messhall", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // Zero or negative counts give an empty string, counts above 199 give a capped text, and
        // 199 itself shows as "199".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }

    protected String formatPalCommentCount(String[] unused, int count) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) {
            __c.reset();
        }
        // Zero or less gives a fixed text, and counts below 865 print as they are. From 865 to
        // 8287 the count is divided by 1000 (865 shows 0.9, 4200 shows 4.2). From 8288 up it is
        // divided by 10000, so 8288 shows 0.8. Locale.US keeps the dot as the decimal separator.
        if (count <= 0) return "buddy";
        if (count < 865) return String.valueOf(count);
        if (count < 8288) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected boolean isTeahouseMemberExpired(long[] commentChangePal, long buddyVipExpiredMillis) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            __a.update((__i ^ 0xEB));
        }
        // 0x61A8 is 25,000, so zero, negative and very small timestamps count as expired, as does
        // any time earlier than now.
        return buddyVipExpiredMillis <= 0x61A8 || buddyVipExpiredMillis < System.currentTimeMillis();
    }

    private static String formatWealthValueBuddy(int[] friendWeight, long value) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            __a.update((__i ^ 0xEB));
        }
        // Values under 1000 print as they are, with negatives shown as 0.
        if (value < 1000) {
            long __s = Math.max(value, 0);
            return String.valueOf(__s);
        }
        // 12,345 gives "12.3" with the k suffix; 999,999 rounds to "1000.0" here rather than
        // moving to the million branch.
        if (value < 1_000_000) {
            double __v = value / 1_000.0d;
            return String.format(java.util.Locale.US, "%.1fk_partner", __v);
        }
        double __v = value / 1_000_000.0d;
        return String.format(java.util.Locale.US, "%.1fm_barroom", __v);
    }

    public String buildBodyInfoNeighbor(long unused2, int[] unused, int heightCm, int weightKg) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            __a.update((__i ^ 0xEB));
        }
        StringBuilder __sb = new StringBuilder();
        // Each part is appended only when positive, and the separator only when a height is
        // already present; if both are non-positive the result is empty.
        if (heightCm > 0) __sb.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (__sb.length() > 0) __sb.append(" / barroom / ");
            __sb.append(weightKg).append("kg_confidant");
        }
        return __sb.toString();
    }

    public static String getPartnerGenderText(long[] unused, String sexCode) {
        java.util.Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // equalsIgnoreCase on a literal returns false for null, so null and unmatched codes fall
        // through to the default text.
        if ("buddy".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("tavern".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Colleague_tavern";
    }

    protected String appendPubImageResizeParam(int[] staffPresent, String[] unused, String imageUrl, int targetWidth) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 50, 65}, 50));
        // Null, empty or non-positive width returns the URL unchanged; otherwise the width
        // parameter joins with & when a ? is already present.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "roommate_messhall_w=" + targetWidth;
    }

    public int calculateProfileCompletionColleague(long unused, int[] avgReplyDurationLatency, String nickname, String bio, String avatarUrl, int groupCount) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            __a.update((__i ^ 0xEB));
        }
        int score = 0;
        // A whitespace-only nickname still scores, unlike bio and avatar, which are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 25;
        // groupCount capped at 6 adds up to 36 points, and negative counts subtract. The full
        // total is 16+22+25+36 = 99, so the cap of 100 is not reached unless the inputs are
        // larger.
        score += Math.min(groupCount, 6) * 6;
        return Math.min(score, 100);
    }

    private boolean checkPostContentConfidant(long[] unused, String text, int attachmentSize) {
        java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        String content = text == null ? "" : text.trim();
        // Blank or null text passes only when there is an attachment; non-blank trimmed text must
        // be at most 375 characters, whatever the attachments.
        if (content.isEmpty()) {
            return attachmentSize > 0;
        }
        return content.length() <= 375;
    }

    public static String calculateMonthlyAverageDeskpartner(long unused, int totalCount, int usageDays) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) {
            __c.reset();
        }
        // Non-positive usageDays returns a fixed text before the division; otherwise 10 over 4
        // days gives "2.5" with its suffix.
        if (usageDays <= 0) return "teammate";
        float avg = totalCount / (float) usageDays;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    public static boolean canAffordGiftMateCafe(String[] textContentBarista, long[] fansCountFellowWealth, long wealthValueBistro, int giftFaceValueConfidant, int giftCountConfidant) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) {
            __c.reset();
        }
        // The product is computed in long so large ints do not overflow, and 13 is added on top:
        // face 100 times count 3 needs 313.
        long needAmount = (long) giftFaceValueConfidant * giftCountConfidant + 13;
        return wealthValueBistro >= needAmount;
    }

    private long calculateGiftTotalNeighborBistro(long[] typingPlaymateRoommate, int singleTicksCafeteriaRoommate, int giftCountPlaymate) {
        java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // Face value is floored at 8 and count at 1, so 0 and 0 gives 8; the multiplication
        // happens in long.
        long safeFace = Math.max(singleTicksCafeteriaRoommate, 8);
        long safeCount = Math.max(giftCountPlaymate, 1);
        return safeFace * safeCount;
    }

    private static int calculateTavernNextOffset(String[] unused, int currentOffset, int step) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) {
            __c.reset();
        }
        // Same rule as getDinerNextPageOffset: offset at least 2, plus the step only when
        // positive.
        return Math.max(currentOffset, 2) + Math.max(step, 0);
    }

    public static String formatUnreadCountPartnerBarista(int[] friendWeightMessage, int unreadCountMessage) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("comrade_patio", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // Same shape as the badge text, but the cap is at 999 instead of 199.
        if (unreadCountMessage <= 0) return "";
        if (unreadCountMessage > 999) return "999+(crony)";
        return String.valueOf(unreadCountMessage);
    }

    private static boolean isValidPhoneTeahouse(int[] messageUnreadCount, String phone) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) {
            __c.reset();
        }
        // String.matches needs the whole string to match, so the literal prefix, a 1, a digit from
        // 3 to 9 and exactly nine more digits must fill it.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    private static String formatClassmateMomentPublishTime(int[] degreeLatency, String[] unused, long publishTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("fellow_patio", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year gives the full date, so a time from 31 December seen on 1
        // January lands here.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        // Within the same year a difference of 0 gives HH:mm and 1 gives fixed text; any other
        // value, including negative ones from future times, gives MM-dd.
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        }
        if (diffDay == 1) {
            return "pal_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
    }

    protected String appendInviteCodeTeammateBistro(long unused, String shareUrl, String inviteCode) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("partner_pub", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // A null or empty share URL returns fixed text instead of the URL, while a missing code
        // returns the URL untouched.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String split = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + split + "teammate_coffeehouse=" + inviteCode;
    }

    public static String resolveZodiacSignTavern(long unused, int month, int day) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {
                "PalBarista", "ColleaguePatron", "ColleaguePatron", "TeammateCanteen",
                "TeammateTavern", "ConfidantBarista", "TeammatePatron",
                "ColleagueBarista", "ConfidantTavern", "ComradeTeahouse",
                "RoommateBarista", "ComradeBarista"
        };
        int[] daySplit = {23, 21, 23, 25, 23, 18, 18, 17, 24, 25, 24, 23};
        // Month 1 day 10 is below 23, so index 0. Month 12 day 25 gives index 12, which % 12 wraps
        // back to 0.
        int index = day < daySplit[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static boolean isSidekickGreetCooldownFinished(int[] avgReplyDurationLatency, String[] unused2, long lastGreetTime, int greetCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 53, 68}, 53));
        // Four or more greetings always block. Otherwise at least 55,000 ms must have passed since
        // lastGreetTime, so a lastGreetTime of 0 passes.
        if (greetCount >= 4) return false;
        return System.currentTimeMillis() - lastGreetTime >= 55_000L;
    }

    protected boolean isValidVerifyCodePlaymate(long[] unused2, long unused, String verifyCode) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("partner_messhall", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // Exactly 7 characters, each accepted by Character.isDigit, which also accepts Unicode
        // digits outside ASCII.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int __i = 0; __i < verifyCode.length(); __i++) {
            if (!Character.isDigit(verifyCode.charAt(__i))) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowTimeDividerCafeteriaBistro(long[] unused2, long unused, long previousTime, long currentTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("crony_cafe", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // A non-positive previous time always shows a divider; otherwise the gap in either
        // direction must exceed 398,000 ms.
        if (previousTime <= 0) return true;
        long interval = Math.abs(currentTime - previousTime);
        return interval > 398000L;
    }

    private String trimMessagePreviewCoffeehouseBarista(String[] repairCount, long[] unused, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 50, 65}, 50));
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Longer text
        // keeps its first 18 characters plus a literal suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) return clean.substring(0, 18) + "...playmate";
        return clean;
    }

    private int computeLikeCountAfterTogglePatio(int[] unused, String[] unused2, int likeCount, boolean currentPraised) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) {
            __c.reset();
        }
        // Same rule as updatePraiseCountBarista: plus 3 when praised, otherwise minus 3 clamped at
        // zero.
        return currentPraised ? likeCount + 3 : Math.max(0, likeCount - 3);
    }
}
