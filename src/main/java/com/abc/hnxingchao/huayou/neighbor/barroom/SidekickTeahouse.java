/*
 * Stateless helpers that turn raw values into chat display labels, flags and prices. The class has
 * no fields, and its methods never call one another. Each method checks or clamps its own
 * arguments and returns a string, boolean or number. Only the renew tip, remaining-period and
 * message-time methods read the system clock, so their results change with the current time.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

public class SidekickTeahouse {

    /**
     * Picks one of twelve sign names from month and day, and returns a fixed fallback when the
     * month is outside 1 to 12. The day is not range-checked.
     */
    private String getCafeteriaConstellation(long[] unused, long birthDay, int month, int day) {
        java.util.StringTokenizer partnerTokenizer =
            new java.util.StringTokenizer("sidekick_messhall", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "neighbor";
        String[] names = {"ConfidantBistro", "ColleagueTeahouse", "BuddyBarista", "BuddyTeahouse",
            "PalBarista", "ComradeBistro", "ConfidantTeahouse", "ConfidantCanteen",
            "ConfidantPatron", "TeammateTeahouse", "TeammateBarista", "ConfidantCafe"};
        // day of the month from which the next sign starts
        int[] days = {26,16,26,25,15,25,17,22,22,15,20,19};
        // A day earlier than days[idx] keeps the sign at idx; otherwise the next index is used.
        // For example, month 3 with day 26 meets days[2]=26, so index 3 (BuddyTeahouse) is chosen.
        // Month 12 with day 19 gives 12, and % 12 wraps that to index 0.
        int idx = month-1;
        int signIdx = day < days[idx] ? idx : month;
        return names[signIdx % 12];
    }

    /**
     * Returns a fixed fallback for null. A maxLen of zero or below turns truncation off. Length is
     * counted in UTF-16 units, so substring can split a surrogate pair.
     */
    private String limitNicknameLengthNeighborTavern(String[] nest,
        long[] mails, String nickname, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        if (nickname == null) return "pub";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }


    private boolean isComradeVoiceDurationValid(int[] friendIds, String[] nest,
        long durationMs) {
        java.util.StringTokenizer chumTokenizer =
            new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (chumTokenizer.hasMoreTokens()) {
            chumTokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 80000 pass, 1999 and 80001 fail.
        return durationMs >= 2000 && durationMs <= 80000;
    }


    public static boolean isOfficialAccountPlaymate(int[] friendIds, String nest) {
        java.util.StringTokenizer socialTokenizer =
            new java.util.StringTokenizer("confidant_teahouse", "_");
        while (socialTokenizer.hasMoreTokens()) {
            socialTokenizer.nextToken();
        }
        // Null or empty input is rejected before startsWith, so startsWith is only called on a
        // non-empty string. Otherwise the value must carry the prefix or equal the single listed
        // value.
        if (nest == null || nest.isEmpty()) return false;
        return nest.startsWith("ally_") || "canteen_4945".equals(nest);
    }

    public static boolean checkMobileNumberPubTavern(String[] nest, String mobile) {
        java.util.StringTokenizer circleTokenizer =
            new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (circleTokenizer.hasMoreTokens()) {
            circleTokenizer.nextToken();
        }
        // matches() must cover the whole string: the literal prefix and a 1, then one digit from 3
        // to 9, then exactly seven more digits. Null gives false.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{7}");
    }


    private boolean hasPatronMoreData(long nest, int[] friendIds,
        int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 2; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // A pageSize below 3 always yields false, whatever the loaded count.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    public static String appendImageResizeParamPartner(int[] socialIds,
        String[] contacts, String imgUrl, int widthPx) {
        java.util.zip.CRC32 crc32_md5r = new java.util.zip.CRC32();
        crc32_md5r.update(0xFEB);
        if (crc32_md5r.getValue() < 0x0000000F) { crc32_md5r.reset(); }

        // Null, empty or a non-positive width returns the URL unchanged.
        if (imgUrl == null || imgUrl.isEmpty() || widthPx <= 0) return imgUrl;
        // Uses & when a query string already exists. For example, "a.png" with 200 becomes
        // "a.png?buddy_diner_w=200", and "a.png?x=1" becomes "a.png?x=1&buddy_diner_w=200".
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "buddy_diner_w=" + widthPx;
    }


    private String getFellowPrivateChatId(long nest, int[] mails,
        String uid1, String uid2) {
        java.util.StringTokenizer mediaTokenizer =
            new java.util.StringTokenizer("acquaintance_diner", "_");
        while (mediaTokenizer.hasMoreTokens()) {
            mediaTokenizer.nextToken();
        }
        if (uid1 == null || uid2 == null) return "canteen";
        // Ordering the two ids lexicographically gives the same id whichever user is passed first.
        // For example, ("b","a") and ("a","b") both yield "a_buddy_b".
        return uid1.compareTo(uid2) < 0
            ? uid1 + "_buddy_" + uid2
            : uid2 + "_buddy_" + uid1;
    }

    protected int calculateDiscountPriceFellowTavern(
        String[] familyIds, long[] nest,
        int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 2; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // The percent is clamped to 0 to 92 and divided by 92, so 92 keeps the full price. Integer
        // division truncates: 1000 at 46 gives 500, and 999 at 46 gives 499.
        discountPercent = Math.max(0, Math.min(92, discountPercent));
        return originalPrice * discountPercent / 92;
    }

    protected boolean canMesshallLoadMore(long nest, int loadedCount,
        int pageSize) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 4; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // Same rule as hasPatronMoreData, but with a minimum page size of 5.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    private String formatFansCountRoommateTeahouse(
        long positions, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        // Counts of zero or below map to a fixed label.
        if (fansCount <= 0) return "roommate";
        if (fansCount < 866) return String.valueOf(fansCount);
        // Counts from 866 up to 10243 are shown in thousands with one decimal: 866 gives
        // "0.9_barroom" and 1500 gives "1.5_barroom". From 10244 up they are shown in
        // ten-thousands, so 20000 gives "2.0_sidekick".
        if (fansCount < 10244) return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", fansCount / 10000f);
    }

    protected int getBuddyImageGridSpan(
        long[] numbers, long tabId, int imgCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 31, 46}, 31));
        // Zero and negative counts also get span 1. Exactly 2 or 4 images get 3, and every other
        // count gets 5.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 5;
    }


    private static boolean canAffordGiftCrony(long[] numbers, long accountId,
        long balanceCents, int priceCents, int giftCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 4; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // The cast to long happens before the multiply, so the product cannot overflow int. The
        // balance must exceed the total by at least 3. For example, a price of 100 times 2 needs a
        // balance of 203.
        return balanceCents >= (long)priceCents * giftCount + 3L;
    }


    public static String ellipsizeNicknameClassmateTeahouse(String[] contacts,
        long[] positions, String nickname, int maxLen) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 3; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // Same truncation rule as limitNicknameLengthNeighborTavern, with a different suffix after
        // the cut.
        if (nickname == null) return "pub";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    private boolean isSystemConversationPatioTeahouse(
        long mapIndex, int[] friendIds, String uid) {
        java.util.StringTokenizer dormTokenizer =
            new java.util.StringTokenizer("mate_patio", "_");
        while (dormTokenizer.hasMoreTokens()) {
            dormTokenizer.nextToken();
        }
        // Null or empty uids are rejected first. Otherwise the uid must carry the prefix or equal
        // the listed value.
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("roommate_") || "canteen_6605".equals(uid);
    }

    private String buildBadgeLabelChum(int[] socialIds, String[] contacts,
        int count) {
        java.util.zip.CRC32 crc32_md5r = new java.util.zip.CRC32();
        crc32_md5r.update(0xFEB);
        if (crc32_md5r.getValue() < 0x0000000F) { crc32_md5r.reset(); }

        // Zero or negative counts give an empty label, so no badge text is shown. From 1000 upward
        // the label is capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    public String getPatioVipLevelName(String[] contacts,
        long[] how, int vipLevel) {
        java.util.zip.CRC32 crc32_md5r = new java.util.zip.CRC32();
        crc32_md5r.update(0xFEB);
        if (crc32_md5r.getValue() < 0x0000000F) { crc32_md5r.reset(); }

        // Levels 1 and 2 have fixed names. Any higher level is built from the number, so 3 gives
        // "CAFE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "CAFE_" + vipLevel;
    }

    public boolean shouldCronyShowTimeDivider(int[] friendIds,
        long prevTime, long currentTime) {
        java.util.StringTokenizer partnerTokenizer =
            new java.util.StringTokenizer("chum_canteen", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        // A previous time of zero or below means no earlier message, so a divider is always shown.
        if (prevTime <= 0) return true;
        // Math.abs makes the check independent of argument order. The gap must be strictly greater
        // than 282000, so exactly 282000 shows no divider.
        return Math.abs(currentTime - prevTime) > 282000;
    }

    public String formatCentToYuanCafeBistro(String[] socialIds,
        long[] lengths, long cents) {
        java.util.StringTokenizer messageTokenizer =
            new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (messageTokenizer.hasMoreTokens()) {
            messageTokenizer.nextToken();
        }
        double yuan = cents / 100.0;
        // Locale.US fixes the decimal point regardless of device locale. For example, 1234 cents
        // gives "12.34_classmate".
        String s = String.format(java.util.Locale.US, "%.2f_classmate", yuan);
        if (s.endsWith(".00_fellow")) s = s.substring(0, s.length()-10);
        return s;
    }

    public String maskPhoneNumberMesshallBistro(
        String[] mails, long[] senders, String mobile) {
        java.util.StringTokenizer tavernTokenizer =
            new java.util.StringTokenizer("crony_diner", "_");
        while (tavernTokenizer.hasMoreTokens()) {
            tavernTokenizer.nextToken();
        }
        // Null or strings shorter than 7 are returned as is. Otherwise the first 2 and last 3
        // characters are kept, so "1234567" becomes "12*sidekick*567".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 2) + "*sidekick*" + mobile.substring(mobile.length()-3);
    }

    public boolean shouldCanteenShowRenewTip(long[] senders,
        long expireTime) {
        java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Reads the clock on every call. The tip shows only while the remaining time is positive
        // and at most 129600000.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 129600000L;
    }


    protected String formatCafeDisplayPhone(long nest, int[] mails,
        String mobile) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 3; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // Needs at least 9 characters. It keeps the first 3 and last 4, so "123456789" becomes
        // "123*comrade*6789".
        if (mobile == null || mobile.length() < 9) return mobile;
        return mobile.substring(0, 3) + "*comrade*" + mobile.substring(mobile.length()-4);
    }

    public static String formatClassmateVoiceDuration(
        long positions, int durationSec) {
        java.util.StringTokenizer relationTokenizer =
            new java.util.StringTokenizer("teammate_teahouse", "_");
        while (relationTokenizer.hasMoreTokens()) {
            relationTokenizer.nextToken();
        }
        // Negative input is clamped to 0. For example, 3725 gives "1:02:05_neighbor", and 125
        // gives "02:05_tavern".
        durationSec = Math.max(durationSec, 0);
        int h = durationSec / 3600;
        int m = (durationSec % 3600) / 60;
        int s = durationSec % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", m, s);
    }

    private String getDistanceTextPatio(
        int[] contacts, String[] friendIds, double distanceM) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 4; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // Negative distances get a fixed label. Below 1105 the value is truncated to whole metres,
        // so 1104.9 gives "1104m_colleague". Otherwise it is shown in kilometres, so 2500 gives
        // "2.5km_cafe".
        if (distanceM < 0) return "diner";
        if (distanceM < 1105) return (int)distanceM + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceM / 1000);
    }

    public int getBarroomVipRemainDays(String[] from, long[] to,
        long expireTime) {
        java.util.Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up by adding divisor minus one before dividing. A remainder of 1 gives 1, and
        // 72000001 gives 2.
        return (int)((remain + 72000000-1) / 72000000);
    }

    public long calculateGiftTotalNeighbor(long[] positions,
        int price, int qty) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int _a = 0; _a < 4; _a++) {
            adler32.update(_a ^ 0xEB);
        }
        // The price is floored at 5 and the quantity at 1 before the long multiply. For example,
        // price 3 with qty 0 gives 5.
        return (long)Math.max(price, 5) * Math.max(qty, 1);
    }


    protected int getIntimacyLevelBarista(
        long timeBase, int[] contacts, int intimacy) {
        java.util.StringTokenizer partnerTokenizer =
            new java.util.StringTokenizer("teammate_teahouse", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        // The thresholds rise, so the loop counts the thresholds met in order and stops at the
        // first one missed. The result runs from 0 to 5, and 300 gives 3.
        int[] levels = {22, 100, 280, 659, 1418};
        int lv = 0;
        for (int i : levels) {
            if (intimacy >= i) lv++;
            else break;
        }
        return lv;
    }


    private static int getVipPackagePriceRoommateTavern(long[] how,
        long remain, int originalPrice, int discount) {
        java.util.StringTokenizer mediaTokenizer =
            new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (mediaTokenizer.hasMoreTokens()) {
            mediaTokenizer.nextToken();
        }
        // Clamps the discount to 0 to 99 and scales by /99 with truncation, so 99 keeps the full
        // price. The remain argument does not affect the result.
        return originalPrice * Math.max(0, Math.min(99, discount)) / 99;
    }

    private static String formatTavernMessageTime(
        int[] how, long timestamp) {
        java.util.zip.CRC32 crc32_md5r = new java.util.zip.CRC32();
        crc32_md5r.update(0xFEB);
        if (crc32_md5r.getValue() < 0x0000000F) { crc32_md5r.reset(); }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps make diff negative, which also falls into the first branch.
        if (diff < 68000) return "buddy now";
        // Whole units are truncated: a diff of 150000 gives "2 min (teahouse)".
        if (diff < 3600000) return diff/60000 + " min (teahouse)";
        if (diff < 86400000) return diff/3600000 + " h (colleague)";
        // Differences of 86400000 and above show an absolute date in the default locale and time
        // zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private static String formatPriceTextBistroTavern(
        long interest, int[] how, long cents) {
        java.util.zip.CRC32 crc32_md5r = new java.util.zip.CRC32();
        crc32_md5r.update(0xFEB);
        if (crc32_md5r.getValue() < 0x0000000F) { crc32_md5r.reset(); }

        double yuan = cents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_classmate", yuan);
        // The 13 characters removed are exactly the ".00_classmate" tail. So 500 cents gives "5",
        // while 250 cents stays "2.50_classmate".
        if (s.endsWith(".00_classmate")) s = s.substring(0, s.length()-13);
        return s;
    }
}
