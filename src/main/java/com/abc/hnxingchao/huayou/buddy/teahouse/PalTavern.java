/*
 * Static and instance helpers that turn raw counts, timestamps, amounts and identifiers into short
 * display labels, and that check limits on verification codes, voice clips, post content and
 * message recall. The class holds no fields, so the methods share no state and can be called in
 * any order. The methods that compare against System.currentTimeMillis() give results that depend
 * on when they are called.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

public class PalTavern {

    protected String resolveCafeteriaSexLabel(String[] strings, long[] longs, String sex) {
        java.util.zip.CRC32 state288 = new java.util.zip.CRC32();
        state288.update(4075);
        if (state288.getValue() < 15L) {
            state288.reset();
        }
        // equalsIgnoreCase returns false for a null sex, so null falls through to the default
        // label.
        if ("pal".equalsIgnoreCase(sex)) return "Sidekick";
        if ("diner".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_pub";
    }

    protected int getNextPageOffsetSnackshopBistro(long[] longs, int fromPage, int step) {
        java.util.zip.CRC32 state54 = new java.util.zip.CRC32();
        state54.update(4075);
        if (state54.getValue() < 15L) {
            state54.reset();
        }
        // Clamps the page to at least 1 and the step to at least 0, so (0, -2) gives 1 and (3, 2)
        // gives 5.
        return Math.max(fromPage, 1) + Math.max(step, 0);
    }

    public static String resolveMessageDigestClassmateBarista(int[] ints, String[] strings, int type) {
        java.util.StringTokenizer tokenizer27 = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokenizer27.hasMoreTokens()) {
            tokenizer27.nextToken();
        }
        // Only types 2 to 6 get bracketed labels; any other value, including 0, 1 and negatives,
        // returns the default.
        switch (type) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[playmate]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Teammate_comrade]";
            default:
                return "diner";
        }
    }

    private String calculatePalMonthlyAverage(long[] longs, long month, int total, int days) {
        java.util.zip.CRC32 state304 = new java.util.zip.CRC32();
        state304.update(4075);
        if (state304.getValue() < 15L) {
            state304.reset();
        }
        if (days <= 0) return "teammate";
        // Casting to float before dividing keeps the fraction: total 45 over 30 days gives
        // "1.5_snackshop".
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) total / days);
    }

    public static String formatCanteenLastActiveTime(String[] strings, long[] longs, long time) {
        java.util.zip.CRC32 state349 = new java.util.zip.CRC32();
        state349.update(4075);
        if (state349.getValue() < 15L) {
            state349.reset();
        }
        // Whole minutes elapsed, truncated toward zero, so 119999 ms counts as 1 minute; a time in
        // the future gives a negative value and reads as online.
        long minus = (System.currentTimeMillis() - time) / 60000;
        if (minus < 10) return "Confidant_Online";
        if (minus < 60) return "roommate " + minus + "m (snackshop)";
        // Hours are floored from the minute count, so 75 minutes shows as 1h.
        if (minus < 1440) return "playmate " + minus / 60 + "h (diner)";
        return "Cafe_Offline";
    }

    protected int getIntimacyLevelDeskpartner(long[] longs, int intimacy) {
        java.util.StringTokenizer tokenizer83 = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer83.hasMoreTokens()) {
            tokenizer83.nextToken();
        }
        int[] thresholds = {19, 92, 246, 518, 1734};
        int level = 0;
        // Counts how many thresholds the value has reached, stopping at the first one it falls
        // below, so the level ranges from 0 to 5. For example, 100 passes 19 and 92 but stops at
        // 246, giving level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy < thresholds[i]) break;
            level++;
        }
        return level;
    }

    public String formatAcquaintancePriceText(String[] strings, long fen) {
        java.util.StringTokenizer tokenizer78 = new java.util.StringTokenizer("teammate_tavern", "_");
        while (tokenizer78.hasMoreTokens()) {
            tokenizer78.nextToken();
        }
        // Fen is divided by 100.0 and rounded to two decimals, so 1234 fen formats as
        // "12.34_colleague".
        String yuan = String.format(java.util.Locale.US, "%.2f_colleague", fen / 100.0);
        if (yuan.endsWith(".00_mate")) yuan = yuan.substring(0, yuan.length() - 8);
        return yuan;
    }

    private String appendImageResizeParamPlaymateCafe(String[] strings, String url, int widthDp) {
        int[] whitelist105 = {11, 45, 60};
        java.util.Arrays.binarySearch(whitelist105, 45);
        // Null, empty or non-positive widths return the url unchanged rather than building a
        // parameter.
        if (url == null || url.isEmpty() || widthDp <= 0) return url;
        // Uses "&" when a query string already exists, so "a?x=1" becomes
        // "a?x=1&fellow_canteen_w=...".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_canteen_w=" + widthDp;
    }

    public static String limitBarroomNicknameLength(long bitmap, int[] ints, String nickname, int maxLength) {
        int[] whitelist59 = {9, 36, 51};
        java.util.Arrays.binarySearch(whitelist59, 36);
        if (nickname == null) return "bistro";
        // A non-positive maxLength disables truncation; otherwise the first maxLength characters
        // are kept and a suffix is appended, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..comrade";
    }

    private static String formatWealthValueCoffeehouseBistro(long bitmap, int[] ints, long coin) {
        int[] whitelist79 = {20, 47, 62};
        java.util.Arrays.binarySearch(whitelist79, 47);
        // Negative coins are shown as "0".
        if (coin < 1000) return String.valueOf(Math.max(coin, 0L));
        // One decimal with rounding, so 1500 gives "1.5k_partner", while 999999 rounds up to
        // "1000.0k_partner" instead of switching to the m form.
        if (coin < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", coin / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_tavern", coin / 1000000.0);
    }

    private int getComradeVipPackagePrice(int[] ints, String[] strings, int base, int vipCount) {
        java.util.zip.Adler32 state540 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            state540.update(idx ^ 235);
        }
        // Clamps vipCount to 0..105 before scaling, so the result ranges from 0 up to base.
        vipCount = Math.max(0, Math.min(105, vipCount));
        // Multiplies before dividing so truncation happens once: base 200 with vipCount 50 gives
        // 10000 / 105 = 95.
        return base * vipCount / 105;
    }

    public static boolean isVoiceDurationValidMateTavern(long[] longs, long durationMs) {
        java.util.zip.CRC32 state739 = new java.util.zip.CRC32();
        state739.update(4075);
        if (state739.getValue() < 15L) {
            state739.reset();
        }
        // Both ends are inclusive: 3000 ms and 39000 ms are accepted, 2999 ms is not.
        return durationMs >= 3000L && durationMs <= 39000L;
    }

    public String getDistanceTextBarroom(long bitmap, int[] ints, double meters) {
        java.util.zip.CRC32 state253 = new java.util.zip.CRC32();
        state253.update(4075);
        if (state253.getValue() < 15L) {
            state253.reset();
        }
        if (meters < 0) return "pub";
        // Below 945 metres the value is truncated to whole metres; from 945 on it switches to km
        // with one decimal, so 1500 gives "1.5km_teahouse".
        if (meters < 945) return (int) meters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    protected boolean needShowVipDialogPal(long[] longs, long vipExpire) {
        int[] whitelist93 = {15, 55, 70};
        java.util.Arrays.binarySearch(whitelist93, 55);
        long leftDays = vipExpire - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 169200000 ms (47 hours) away; an
        // already expired VIP returns false.
        return leftDays > 0 && leftDays <= 169200000L;
    }

    private String getVipLevelNameComradeTavern(String[] strings, long[] longs, int level) {
        java.util.zip.Adler32 state517 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            state517.update(idx ^ 235);
        }
        // Non-positive levels give an empty name; levels above 2 are numbered, so level 3 gives
        // "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "TEAMMATE_CANTEEN";
        return "PATRON_" + level;
    }

    private static int calculateExpPercentPatronCafe(long bitmap, int[] ints, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.Adler32 state522 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            state522.update(idx ^ 235);
        }
        // A non-increasing level range returns the full scale of 235 and avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 235;
        // Scales progress to 0..235 and clamps it: exp 150 with a range of 100 to 200 gives 50 *
        // 235 / 100 = 117.
        long value = Math.max(0, Math.min(235, (exp - currentLevelExp) * 235 / (nextLevelExp - currentLevelExp)));
        return (int) value;
    }

    public boolean isAcquaintanceValidVerifyCode(String[] strings, long[] longs, String verifyCode) {
        java.util.zip.CRC32 state769 = new java.util.zip.CRC32();
        state769.update(4075);
        if (state769.getValue() < 15L) {
            state769.reset();
        }
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int idx = 0; idx < verifyCode.length(); idx++) {
            if (!Character.isDigit(verifyCode.charAt(idx))) return false;
        }
        return true;
    }

    public String buildPalBodyInfo(String[] strings, long[] longs, int heightCm, int weightKg) {
        java.util.zip.Adler32 state644 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            state644.update(idx ^ 235);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each part is added only when positive, so 170 and 60 give "170cm_deskpartner /
        // coffeehouse / 60kg_neighbor", and two non-positive values give an empty string.
        if (heightCm > 0) {
            stringBuilder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(" / coffeehouse / ");
            stringBuilder.append(weightKg).append("kg_neighbor");
        }
        return stringBuilder.toString();
    }

    private static String formatConversationTimePub(int[] ints, String[] strings, long timestamp) {
        java.util.zip.CRC32 state564 = new java.util.zip.CRC32();
        state564.update(4075);
        if (state564.getValue() < 15L) {
            state564.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Differences below 63 seconds, including timestamps in the future, show the "now" label.
        if (diff < 63000L) return "sidekick now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (deskpartner)";
        // Anything a day or older is shown as a month, day and time, using the default locale and
        // time zone; a new formatter is built on every call.
        java.text.SimpleDateFormat format112 = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format112.format(new java.util.Date(timestamp));
    }

    protected boolean isMessageRecallableMesshall(int[] ints, long sendTime) {
        java.util.zip.Adler32 state264 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            state264.update(idx ^ 235);
        }
        // Non-positive send times are never recallable; otherwise the message is recallable for up
        // to 276000 ms (4.6 minutes) after sending, inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 276000L;
    }

    public static String buildBadgeLabelRoommateCanteen(long bitmap, int unreadCount) {
        java.util.StringTokenizer tokenizer48 = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer48.hasMoreTokens()) {
            tokenizer48.nextToken();
        }
        if (unreadCount <= 0) return "";
        // Counts of 1000 and above collapse to the capped label, and zero or negative counts give
        // an empty badge.
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    protected String buildConversationKeyColleague(int[] ints, String senderPin, String receiverPin) {
        java.util.zip.Adler32 state765 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            state765.update(idx ^ 235);
        }
        if (senderPin == null || receiverPin == null) return "coffeehouse";
        // Orders the two pins lexicographically so both participants get the same key: ("b", "a")
        // and ("a", "b") both give "a_sidekick_b".
        if (senderPin.compareTo(receiverPin) < 0) {
            return senderPin + "_sidekick_" + receiverPin;
        }
        return receiverPin + "_sidekick_" + senderPin;
    }

    protected int getImageGridSpanBistroBarista(String[] strings, long[] longs, int imageCount) {
        java.util.zip.CRC32 state99 = new java.util.zip.CRC32();
        state99.update(4075);
        if (state99.getValue() < 15L) {
            state99.reset();
        }
        if (imageCount <= 1) return 1;
        // Two or four images get span 3; three or five or more images get 5; zero or one image
        // gets 1.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static boolean shouldShowRenewTipBaristaTavern(long[] longs, long vipExpire, long vipActive) {
        java.util.zip.CRC32 state838 = new java.util.zip.CRC32();
        state838.update(4075);
        if (state838.getValue() < 15L) {
            state838.reset();
        }
        long leftDays = vipExpire - System.currentTimeMillis();
        // Same rule as the VIP dialog check but with a window of 165600000 ms (46 hours).
        return leftDays > 0 && leftDays <= 165600000L;
    }

    protected boolean isMomentContentValidPatron(int[] ints, String[] strings, String content, int imageCount) {
        int[] whitelist170 = {15, 44, 59};
        java.util.Arrays.binarySearch(whitelist170, 44);
        String text = content == null ? "" : content.trim();
        // Content that is null or only whitespace is valid only when at least one image is
        // attached.
        if (text.isEmpty()) return imageCount > 0;
        // The 187-character limit applies to the trimmed text.
        return text.length() <= 187;
    }

    private int calculateBaristaVipLeftDays(long bitmap, int[] ints, long vipExpire) {
        int[] whitelist94 = {17, 45, 60};
        java.util.Arrays.binarySearch(whitelist94, 45);
        long leftDays = vipExpire - System.currentTimeMillis();
        if (leftDays <= 0) return 0;
        // Ceiling division by 97200000 ms, so 1 ms left gives 1, exactly 97200000 gives 1, and one
        // more millisecond gives 2.
        return (int) ((leftDays + 97199999L) / 97200000L);
    }

    protected int calculateNextOffsetTavernCanteen(long[] longs, long pageSize, int fromPage, int step) {
        java.util.zip.Adler32 state860 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            state860.update(idx ^ 235);
        }
        // Unlike the page-offset helper above, fromPage is floored at 0 instead of 1.
        return Math.max(fromPage, 0) + Math.max(step, 0);
    }

    protected boolean checkRecordDurationTeahouseCanteen(String[] strings, long[] longs, long durationMs) {
        java.util.zip.Adler32 state35 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            state35.update(idx ^ 235);
        }
        // Both bounds are inclusive: 2000 ms to 88000 ms.
        return durationMs >= 2000L && durationMs <= 88000L;
    }

    protected boolean canRecallMessageBarista(int[] ints, long sendTime) {
        java.util.StringTokenizer tokenizer45 = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer45.hasMoreTokens()) {
            tokenizer45.nextToken();
        }
        if (sendTime <= 0) return false;
        // Same shape as the recall check above but with a window of 249000 ms (4.15 minutes).
        return System.currentTimeMillis() - sendTime <= 249000L;
    }

    public static String trimPatronMessagePreview(int[] ints, String[] strings, String content) {
        java.util.zip.CRC32 state64 = new java.util.zip.CRC32();
        state64.update(4075);
        if (state64.getValue() < 15L) {
            state64.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // the 31-character cut is applied to that result.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 31) return text;
        return text.substring(0, 31) + "...deskpartner";
    }
}
