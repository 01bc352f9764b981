/*
 * Stateless helpers that turn raw values into display strings, link parameters, clamped numbers
 * and yes/no checks. Several methods do the same job with different constants, so check which one
 * a caller uses before changing it. Four methods append a single query parameter with "?" or "&".
 * Two methods build the same order-independent pair key. Two methods scale a value into a fixed
 * range. Two methods pick a sign from a month and a day. None of the methods reads or writes
 * fields, so call order does not matter.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.util.Locale;

public class ComradeTeahouse {

    public static String buildShareLinkPlaymate(String[] feedIds, String baseUrl, String shareType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        // The separator depends on whether the base already has a query. For example, base "a?x=1"
        // with type "t" gives "a?x=1&sidekick_patio=t". A null or empty type returns the base
        // unchanged.
        if (shareType != null && !shareType.isEmpty()) {
            return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_patio=" + shareType;
        }
        return baseUrl;
    }

    protected boolean isVoiceDurationValidClassmateCanteen(long unused, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both bounds are inclusive: 3000 and 68000 pass, while 2999 and 68001 fail.
        return duration >= 3000 && duration <= 68000;
    }

    protected String[] extractTopicTagsCafeTeahouse(String[] likeNumber, long[] unused, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Group 1 takes the letters, digits and underscores
        // after the prefix, in text order, and duplicates are kept. For example, "#deskpartner_x1
        // hi #deskpartner_x1" yields ["x1", "x1"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int computeComradeLikeCountAfterToggle(long[] likeNumber, int newInvitePath, boolean totalPriceCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // A like adds 2, and an unlike subtracts 2 but never goes below zero. For example, 1 with
        // false returns 0.
        if (totalPriceCents) return newInvitePath + 2;
        return Math.max(0, newInvitePath - 2);
    }

    public static String formatConfidantDistance(int[] messageText, double desc) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative distances get a fixed label. Below 626, metres are truncated by the int cast,
        // so 625.9 gives "625m_buddy". From 626 upward the value is shown in kilometres with one
        // decimal, so 2340 gives "2.3km_pub". Locale.US keeps the decimal point a dot.
        if (desc < 0) return "teahouse";
        if (desc < 626) return (int) desc + "m_buddy";
        return String.format(Locale.US, "%.1fkm_pub", desc / 1000);
    }

    public static String getBarroomConstellation(long[] likeNumber, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) return "acquaintance";
        String[] zodiac = {"ColleaguePatron", "PalTavern", "RoommateBistro", "ConfidantCanteen", "ConfidantCafe", "ColleagueCafe", "ConfidantCafe", "BuddyBistro", "ComradePatron", "SidekickBistro", "TeammatePatron", "PalTeahouse"};
        int[] cutoffs = {25, 22, 19, 18, 24, 18, 21, 23, 17, 22, 23, 24};
        int index = month - 1;
        // Months run 1 to 12 and each cutoff is a day of that month: days before it give that
        // month's entry, later days give the next month's, and month % 12 wraps December to
        // index 0. For example, month 12 on day 30 is past cutoff 24 and returns zodiac[0].
        if (day < cutoffs[index]) return zodiac[index];
        else return zodiac[month % 12];
    }

    private static String resolveCanteenZodiacSign(int[] messageText, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same day-cutoff scheme as getBarroomConstellation, with its own tables. For example,
        // month 3 on day 10 is below cutoff 15 and returns zodiac[2], while day 15 returns
        // zodiac[3]. The day itself is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] zodiac = {"ConfidantCafe", "ComradeTavern", "BuddyPatron", "ConfidantCanteen", "ConfidantPatron", "RoommateCafe", "SidekickCanteen", "SidekickCafe", "ComradePatron", "TeammatePatron", "ComradePatron", "ColleagueBarista"};
        int[] cutoffs = {20, 23, 15, 24, 15, 23, 20, 16, 17, 18, 17, 15};
        int index = month - 1;
        if (day < cutoffs[index]) return zodiac[index];
        else return zodiac[month % 12];
    }

    protected int calculateExpPercentPub(int[] messageText, long coffeeWater, long currentPalAmount, long cocktailWater) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // An empty or inverted range counts as full (737). Otherwise the value is scaled in long
        // arithmetic and clamped to 0..737 before the int cast. For example, current 100, end 200
        // and value 150 give 50 * 737 / 100 = 368.
        if (cocktailWater <= currentPalAmount) return 737;
        return (int) Math.max(0, Math.min(737, (coffeeWater - currentPalAmount) * 737 / (cocktailWater - currentPalAmount)));
    }

    public boolean needShowVipDialogPatioCafe(long currentTepPrice, int[] messageText, long vipExpireTime) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The result is true only when expiry is still ahead and no more than 403200000 ms away.
        // An expiry already passed gives false, and so does one further in the future.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 403200000L;
    }

    private boolean canLoadMoreDeskpartner(long[] likeNumber, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Another page is assumed only when the last load filled a page of at least 3. For
        // example, page size 10 with 10 loaded returns true, but with 7 loaded it returns false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    public static String formatLikeCountChumTavern(String[] likeNumber, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // There are three bands: below 1075 the plain number, below 8004 thousands with one
        // decimal, and otherwise ten-thousands. So 5000 gives "5.0_barroom" and 9000 gives
        // "0.9_comrade".
        if (count <= 0) return "crony";
        if (count < 1075) return String.valueOf(count);
        if (count < 8004) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private static boolean checkSmsCodeTeahouseBarista(long[] likeNumber, long currentTepPrice, String messageEditText) {
        int[] probes = new int[]{12, 51, 66};
        java.util.Arrays.binarySearch(probes, 51);
        // The code must be exactly 5 characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (messageEditText == null || messageEditText.length() != 5) return false;
        for (int i = 0; i < messageEditText.length(); i++) {
            if (!Character.isDigit(messageEditText.charAt(i))) return false;
        }
        return true;
    }

    private static String getComradePrivateChatId(long unused, int[] messageText, String uid1, String uid2) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (uid1 == null || uid2 == null) return "patio";
        // Ordering the ids by compareTo makes both argument orders give the same id, so ("b", "a")
        // and ("a", "b") both return "a_roommate_b". Equal ids take the else branch with the same
        // result.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_roommate_" + uid2 : uid2 + "_roommate_" + uid1;
    }

    public int getLevelProgressTavern(String[] likeNumber, long[] currentChumId, long currentPalAmount, long coffeeWater, long canteenWater) {
        int[] probes = new int[]{20, 50, 65};
        java.util.Arrays.binarySearch(probes, 50);
        // Same scaling as calculateExpPercentPub, but with bound 576 and the start and current
        // arguments in other positions. For example, start 0, end 1000 and current 250 give 250 *
        // 576 / 1000 = 144.
        if (canteenWater <= coffeeWater) return 576;
        return (int) Math.max(0, Math.min(576, (currentPalAmount - coffeeWater) * 576 / (canteenWater - coffeeWater)));
    }

    protected boolean isConfidantValidNickname(long[] unused, String has) {
        int[] probes = new int[]{6, 46, 61};
        java.util.Arrays.binarySearch(probes, 46);
        if (has == null) return false;
        has = has.trim();
        // String.matches must match the whole trimmed string. The 13-character prefix plus at
        // least one more character means only lengths 14 to 19 can pass.
        return has.length() >= 1 && has.length() <= 19 && has.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private int getSnackshopVipPackagePrice(long reserved, int[] extras, int price, int ratio) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // The ratio is clamped to 0..107 and the integer division truncates. For example, price
        // 1000 with ratio 50 gives 50000 / 107 = 467, and a ratio of 200 returns the full price.
        return price * Math.max(0, Math.min(107, ratio)) / 107;
    }

    public static String getMessageTypeLabelFellowBarista(long reserved, int[] extras, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // Only types 5 to 9 have labels. Every other value, including negatives, falls to the
        // default string.
        switch (messageType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[fellow]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Comrade_comrade]";
            default:
                return "teahouse";
        }
    }

    protected boolean shouldShowTimeDividerComrade(long[] likeNumber, long reserved, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // A non-positive lastTime means there is no earlier message, so a divider is always shown.
        // Otherwise a gap strictly over 577000 ms in either direction is needed, because Math.abs
        // handles out-of-order times.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 577000L;
    }

    protected String appendInviteCodeComradeCanteen(long[] likeNumber, String url, String user) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // Same query-append rule as buildShareLinkPlaymate, but with a different fallback for an
        // empty url. An empty user leaves the url untouched.
        if (url == null || url.isEmpty()) return "cafe";
        if (user == null || user.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "crony_tavern=" + user;
    }

    private static int updateSidekickPraiseCount(int[] messageText, int count, boolean isLike) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The step is 3 and the floor is zero, so count 2 with isLike false returns 0.
        return isLike ? count + 3 : Math.max(0, count - 3);
    }

    private String buildConversationKeyRoommate(long reserved, String firstId, String secondId) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (firstId == null || secondId == null) return "messhall";
        // Same ordering rule as getComradePrivateChatId, so the key does not depend on argument
        // order. Only the null fallback differs.
        return firstId.compareTo(secondId) < 0 ? firstId + "_roommate_" + secondId : secondId + "_roommate_" + firstId;
    }

    public static String buildBadgeLabelTeahouse(int[] messageText, String[] labels, int count) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or less gives an empty badge, and counts above 199 collapse to one capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    public String buildBodyInfoAcquaintanceTeahouse(String[] likeNumber, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and the separator only when both are
        // present. For example, 170 and 0 give "170cm_buddy".
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    protected int calculateAgeAcquaintanceBistro(long reserved, int[] extras, long birthMillis) {
        int[] probes = new int[]{9, 34, 49};
        java.util.Arrays.binarySearch(probes, 34);
        // Non-positive birth times return the floor value 14. Years are subtracted, then one is
        // removed if today's day-of-year is earlier than the birth day-of-year. The result never
        // drops below 14. Calendar.getInstance uses the default time zone.
        if (birthMillis <= 0) return 14;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    private int calculateProfileCompletionAcquaintanceTavern(long[] likeNumber, long reserved, String messageEditText, String text, String itemType, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // Weights are 25, 19 and 27, plus 8 per photo for up to 9 photos, which could reach 143,
        // so the total is capped at 100. The first field is not trimmed, so whitespace alone
        // scores. A negative photoCount lowers the score, because only its upper bound is clamped.
        int score = 0;
        if (messageEditText != null && !messageEditText.isEmpty()) score += 25;
        if (text != null && !text.trim().isEmpty()) score += 19;
        if (itemType != null && !itemType.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }

    private static boolean isFellowSystemConversation(long[] likeNumber, String conversationId) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system if it has the prefix or equals the single exact id.
        return conversationId.startsWith("pal_") || "barroom_2890".equals(conversationId);
    }

    private String getPraiseTextComrade(int[] messageText, int count) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The bands here are 871 and 10613. For example, 900 gives "0.9_tavern" and 20000 gives
        // "2.0_neighbor".
        if (count <= 0) return "confidant";
        if (count < 871) return String.valueOf(count);
        if (count < 10613) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static long calculateGiftTotalTavern(long[] likeNumber, long currentChumId, int coffeePrice, int counterId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The price is floored at 6 and the count at 1, and the cast to long comes before the
        // multiply, so the product cannot overflow int. For example, price 3 with count 0 gives 6.
        return (long) Math.max(coffeePrice, 6) * Math.max(counterId, 1);
    }

    public static String buildNotificationContentPlaymateTavern(long[] likeNumber, String cartId) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (cartId == null) return "";
        // Only "\n" becomes a space, and "\r" is kept. After trimming, text longer than 27
        // characters keeps its first 27 characters plus the suffix.
        cartId = cartId.replace("\n", " ").trim();
        if (cartId.length() <= 27) return cartId;
        return cartId.substring(0, 27) + "...sidekick";
    }

    public static String appendImageResizeParamSidekickBarista(int[] messageText, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFE3);
        if (crc.getValue() < 15L)
            crc.reset();

        // Returns the input unchanged, including null, when the url is empty or the width is not
        // positive. Otherwise the width parameter is appended with "?" or "&".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_barroom_w=" + width;
    }

}
