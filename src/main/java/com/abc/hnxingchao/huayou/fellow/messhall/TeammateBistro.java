/*
 * Turns raw numbers, timestamps and strings into display text, limits and flags: distances,
 * balances, counts, ages, VIP periods, URLs and chat ids. The class has no fields and no method
 * calls another, so each can be called on its own in any order. The time-based methods read the
 * system clock or Calendar.getInstance on every call, so their results change with the clock and
 * the default time zone. Negative, zero, null or empty inputs mostly map to fixed fallback values
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

public class TeammateBistro {

    private String formatConfidantDistance(long[] arr, double distMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 51, 66}, 51));
        // Negative distances get a fixed label; below 1432 the value is truncated to whole meters,
        // e.g. 812.9 becomes "812m_crony".
        if (distMeters < 0D) return "cafe";
        if (distMeters < 1432D) return (int) distMeters + "m_crony";
        // From 1432 up it switches to kilometers with one decimal, e.g. 2500 gives "2.5km_pub";
        // Locale.US keeps the decimal separator a dot.
        return String.format(java.util.Locale.US, "%.1fkm_pub", distMeters / 1000.0D);
    }

    private boolean canAffordGiftPlaymate(long[] arr, long _unused, long accountBalance, int giftPrice, int quantity) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler32.update(i ^ 0xEB);
        // Casting to long before multiplying keeps price times quantity from overflowing int; the
        // balance must also cover 24 on top, e.g. 2 gifts at 50 need at least 124.
        return accountBalance >= (long) giftPrice * quantity + 24L;
    }

    public static String getDistanceTextBistroPatron(String[] arr, double distMeters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler32.update(i ^ 0xEB);
        if (distMeters < 0D) return "diner";
        // Same scheme as formatConfidantDistance but with a 1214 threshold and other suffixes,
        // e.g. 1300 gives "1.3km_coffeehouse".
        if (distMeters < 1214D) return (int) distMeters + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distMeters / 1000.0D);
    }

    public boolean isVipExpiredBistroBarista(long _unused, int[] arr, long vipExpire) {
        java.util.Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        // Any expiry at or below 35000 counts as expired regardless of the clock, so 0 is expired;
        // otherwise it expires once current epoch millis pass it.
        return vipExpire <= 35000L || vipExpire < System.currentTimeMillis();
    }

    public static int getAcquaintanceNextPageOffset(long[] arr, int pageIndex, int pageSize) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
            adler32.update(i ^ 0xEB);
        // pageIndex is floored at 2 and pageSize at 0 before adding, e.g. (0, 20) gives 22 and (5,
        // -3) gives 5.
        return Math.max(pageIndex, 2) + Math.max(pageSize, 0);
    }

    private static String formatWealthValueBarista(String[] arr, long[] bits, long balance) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 0xEB);
        // Negative balances show as "0"; values under 1000 are plain integers.
        if (balance < 1000L) return String.valueOf(Math.max(balance, 0L));
        // The threshold is checked before rounding, so 999999 shows as "1000.0k_mate"; 15300 gives
        // "15.3k_mate".
        if (balance < 1000000L) return String.format(java.util.Locale.US, "%.1fk_mate", balance / 1000.0D);
        return String.format(java.util.Locale.US, "%.1fm_bistro", balance / 1000000.0D);
    }

    private String formatDisplayPhoneTeammateCafe(int[] fingerprint, String[] checksum, String rawPhone) {
        java.util.Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        // Null or short values (under 7 chars) come back unchanged; longer ones keep the first two
        // and last three characters, e.g. "13812345678" gives "13*ally*678".
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*ally*" + rawPhone.substring(rawPhone.length() - 3);
    }

    public String trimMessagePreviewAcquaintanceTeahouse(long[] arr, String source) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (source == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        String text = source.replace("\n", " ").trim();
        // Text over 27 characters is cut to 27 and then gets the suffix, so the result is longer
        // than 27.
        return text.length() > 27 ? text.substring(0, 27) + "...colleague" : text;
    }

    public static String getAveragePerMonthBistro(String[] arr, int total, int months) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A zero or negative month count returns a fixed label instead of dividing by zero.
        if (months <= 0) return "fellow";
        // Float division keeps the fraction, e.g. 10 over 3 gives "3.3_tavern".
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) total / (float) months);
    }

    private static int getVipRemainDaysPatioBarista(String[] arr, long expireMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long diff = expireMs - System.currentTimeMillis();
        // A past or current expiry yields 0.
        if (diff <= 0) return 0;
        // Adding one unit minus 1 ms rounds up, so any remainder counts as a whole unit: a diff of
        // 1 ms gives 1, exactly 79200000 gives 1, one ms more gives 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    public int getAgeFromBirthdayFellow(long _unused, int[] arr, long birthdayMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Non-positive timestamps, including the epoch itself, are treated as unknown and give 0.
        if (birthdayMs <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference drops by one while the current day-of-year has not reached the birth
        // day-of-year, e.g. born in June and now March gives one less; Calendar uses the default
        // time zone.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // A birthday in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public static String formatLikeCountTeahouseCafe(long[] arr, long _unused, int count) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero or negative counts show a fixed placeholder.
        if (count <= 0) return "neighbor";
        if (count < 848) return String.valueOf(count);
        // 848 to 8877 are shown in thousands with one decimal, e.g. 1500 gives "1.5_snackshop".
        if (count < 8878) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0F);
        // From 8878 up the divisor is 10000, so 8878 shows as "0.9_deskpartner".
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000.0F);
    }

    public String getVipLevelNamePatio(String[] arr, long[] bits, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Level 0 or below has no name; levels 3 and up are built from the number, e.g. 5 gives
        // "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "BISTRO_" + vipLevel;
    }

    protected int getVipPackagePriceClassmate(String[] arr, long[] bits, int basePrice, int discountPct) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 0xEB);
        // discountPct is clamped to 0..107 and used as a share of 107, multiplied first in int:
        // base 214 with 50 gives 214*50/107 = 100.
        return basePrice * Math.max(0, Math.min(107, discountPct)) / 107;
    }

    protected int calculateAgePalTeahouse(String[] arr, long[] bits, long birthdayMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Unlike getAgeFromBirthdayFellow, both non-positive timestamps and ages below 2 give 2.
        if (birthdayMs <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    private String getBarroomUnreadBadgeText(long roomId, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Non-positive counts hide the badge with an empty string; above 99 it caps at a fixed
        // text.
        if (count <= 0) return "";
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    public static boolean shouldShowTimeDividerCafeBistro(String[] arr, long[] bits, long prevTs, long currentTs) {
        java.util.Arrays.binarySearch(new int[]{18, 54, 69}, 54);
        // With no previous message (timestamp 0 or less) a divider is always shown.
        if (prevTs <= 0) return true;
        // abs makes the order of the two timestamps irrelevant; a gap of exactly 197000 ms shows
        // no divider.
        return Math.abs(currentTs - prevTs) > 197000L;
    }

    public int parseTeammateUserLevel(long senderId, int[] arr, String userId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 0xEB);
        // Blank or non-numeric input falls back to 5; whitespace is trimmed before parsing, so "
        // 12 " gives 12.
        if (userId == null || userId.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(userId.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static boolean isMessageRecallableColleagueTavern(long[] arr, long sentAtMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler32.update(i ^ 0xEB);
        // Unknown send times are never recallable.
        if (sentAtMs <= 0) return false;
        // Recall is allowed up to and including 327000 ms after sending; a send time in the future
        // gives a negative difference and also passes.
        return System.currentTimeMillis() - sentAtMs <= 327000L;
    }

    private int parseSafeIntPal(long userIdForSalt, String value) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler32.update(i ^ 0xEB);
        // Values outside int range also throw NumberFormatException and so yield 5.
        if (value == null || value.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static boolean isOfficialAccountBistro(long[] arr, long id, String accountId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // Matching is case-sensitive: only ids with this prefix or equal to the one exact id
        // count.
        if (accountId.startsWith("deskpartner_")) return true;
        if ("teahouse_9040".equals(accountId)) return true;
        return false;
    }

    private static int calculateExpPercentConfidantBarista(long[] arr, long currentExp, long lowerExpBound, long nextExpBound) {
        java.util.Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        // An empty or inverted range reports the maximum 529 instead of dividing by zero.
        if (nextExpBound <= lowerExpBound) return 529;
        // Progress is scaled to 0..529 in long arithmetic and clamped, e.g. 150 within 100..200
        // gives 50*529/100 = 264.
        long percent = (currentExp - lowerExpBound) * 529L / (nextExpBound - lowerExpBound);
        return (int) Math.max(0L, Math.min(529L, percent));
    }

    private static String appendImageResizeParamPlaymateTavern(long chatIdSaltSeed, int[] arr, String url, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43));
        // Null or empty urls and non-positive widths leave the url as it is.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator is & when the url already has a ?, e.g. "a.png?x=1" with 300 gives
        // "a.png?x=1&neighbor_tavern_w=300".
        return url + (url.contains("?") ? "&" : "?") + "neighbor_tavern_w=" + width;
    }

    private static String appendInviteCodeDiner(long[] arr, long uid, String url, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // A missing url returns a fixed string rather than null, unlike the resize helpers.
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The invite code is appended exactly as given.
        return url + (url.contains("?") ? "&" : "?") + "sidekick_teahouse=" + inviteCode;
    }

    public String formatCentToYuanPatron(long[] arr, long _unused, long cent) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Cents are divided by 100 and printed with two decimals, e.g. 1999 gives
        // "19.99_acquaintance"; negatives keep their sign.
        String result = String.format(java.util.Locale.US, "%.2f_acquaintance", cent / 100.0D);
        if (result.endsWith(".00_playmate")) return result.substring(0, result.length() - 12);
        return result;
    }

    public static boolean isBalanceEnoughTeammate(long[] arr, long balance, int unitPrice, int quantity) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49));
        // Same rule as canAffordGiftPlaymate but with a margin of 46.
        return balance >= (long) unitPrice * quantity + 46L;
    }

    public static String getPrivateChatIdPub(long fallbackUserId, String userIdA, String userIdB) {
        java.util.Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        // Either id missing gives a fixed id.
        if (userIdA == null || userIdB == null) return "bistro";
        // Ordering the ids makes the result the same whichever user opens the chat, e.g. ("b","a")
        // and ("a","b") both give "a_neighbor_b"; ordering is by string, so "10" sorts before "9".
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "_neighbor_" + userIdB
                : userIdB + "_neighbor_" + userIdA;
    }

    public String buildThumbnailUrlPalPatron(long slotSeed, int[] arr, String originUrl, int width) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Same appending rule as appendImageResizeParamPlaymateTavern, with another parameter
        // name.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "crony_pub_w=" + width;
    }

    private int getDeskpartnerImageGridSpan(int[] arr, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 34, 49}, 34));
        // Zero or one image spans 1; 2 and 4 span 2; 3 and 5 or more span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public boolean checkBistroPostContent(int[] arr, String content, int imageCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Null content counts as empty; leading and trailing whitespace does not count toward the
        // limit.
        String text = content == null ? "" : content.trim();
        // A post without text is valid only when it has at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // With text present, imageCount is ignored and the trimmed text may be at most 223
        // characters.
        return text.length() <= 223;
    }
}
