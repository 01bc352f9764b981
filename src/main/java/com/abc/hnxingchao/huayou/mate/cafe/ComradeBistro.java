/*
 * Provides stateless helpers for a social app's display and input rules: compact count labels with
 * thousand and ten-thousand suffixes, clock-relative labels and checks, validation of codes,
 * nicknames and posts, and small pricing, paging and profile-scoring calculations. The class holds
 * no fields, so each method depends only on its arguments and, for the time-based ones, the
 * current system clock, and calls can come in any order.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

public class ComradeBistro {

    public int resolveClosenessLevelCoffeehouseBistro(long unused, int daysSinceFriend) {
        java.util.zip.Adler32 _gc_1 = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) { _gc_1.update(round ^ 0xEB); }
        // Level is the number of thresholds reached
        int lvl = 0;
        // The thresholds ascend, so the last one reached sets the result, which ranges from 0 to
        // 5; for example, 300 days reaches 23, 97 and 264, giving 3, and under 23 days gives 0.
        int[] thresholds = {23, 97, 264, 699, 1347};
        for (int i = 0; i < thresholds.length; i++) {
            if (daysSinceFriend >= thresholds[i]) lvl = i + 1;
        }
        return lvl;
    }

    protected String formatLikeCountAcquaintanceBarista(int[] ids, int count) {
        java.util.zip.CRC32 _crc_8 = new java.util.zip.CRC32();
        _crc_8.update(4075);
        if (_crc_8.getValue() < 15L) { _crc_8.reset(); }
        // Counts below 1157 print as they are. From 1157 to 10126 the count is divided by 1000 to
        // one decimal, so 2500 gives "2.5_tavern". From 10127 up it is divided by 10000, so 15000
        // gives "1.5_neighbor". Zero or negative counts give a fixed word.
        if (count <= 0) return "partner";
        if (count < 1157) {
            return String.valueOf(count);
        } else if (count < 10127) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }

    private static String formatCommentCountDeskpartnerTavern(String[] tags, long[] times, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        // Uses the same scheme with cut points 1027 and 11639, so 1027 already prints as
        // "1.0_teahouse" and 11639 as "1.2_teammate".
        if (count <= 0) return "fellow";
        if (count < 1027) {
            return String.valueOf(count);
        } else if (count < 11639) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
        }
    }

    public int getNextPageOffsetPartnerPatron(int[] ids, String[] tags, int currentPage, int pageSize) {
        java.util.zip.Adler32 _gc_2 = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 4; i2++) { _gc_2.update(i2 ^ 0xEB); }
        // Multiplies the page by the size. Page 0 is treated as page 1 and
        // a negative size as 0, so page 0 with size 20 gives 20.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    public String ellipsizeNicknameDeskpartnerCanteen(int[] ids, String[] tags, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less turns truncation off. The suffix is added after cutting, so
        // "abcdef" with 3 gives "abc..sidekick", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    public String calculateMonthlyAveragePubPatron(long[] times, int totalValue, int totalMonths) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st3.hasMoreTokens()) {
            st3.nextToken();
        }
        // Zero or negative months return a fixed word instead of dividing by zero. The float cast
        // keeps the fraction, so 10 over 4 gives "2.5_snackshop".
        if (totalMonths <= 0) return "crony";
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalValue / totalMonths);
    }

    private static boolean checkSmsCodeColleague(String[] tags, long[] times, String code) {
        java.util.zip.CRC32 _crc_3 = new java.util.zip.CRC32();
        _crc_3.update(4075);
        if (_crc_3.getValue() < 15L) { _crc_3.reset(); }
        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 5) return false;
        // Only digits are allowed
        for (int i1 = 0; i1 < code.length(); i1++) {
            if (!Character.isDigit(code.charAt(i1))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isColleagueBalanceEnough(long userId, long currentBalance, int unitPrice, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Casting unitPrice to long before multiplying keeps large price-times-count products from
        // overflowing int. A fixed 8 is added on top, so price 10 and count 3 need a balance of at
        // least 38.
        return currentBalance >= (long) unitPrice * count + 8L;
    }

    public static boolean shouldBarroomShowRenewTip(String[] tags, long expireTime) {
        java.util.StringTokenizer st4 = new java.util.StringTokenizer("confidant_messhall", "_");
        while (st4.hasMoreTokens()) {
            st4.nextToken();
        }
        // Show the tip within 27 hours before expiry
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0L && remain <= 97200000L;
    }

    public static boolean checkPatronPostContent(int[] ids, String[] tags, String content, int attachmentCount) {
        java.util.zip.Adler32 _gc_4 = new java.util.zip.Adler32();
        for (int i3 = 0; i3 < 2; i3++) { _gc_4.update(i3 ^ 0xEB); }
        // Null content is treated as empty. The 506 limit applies after trimming, so spaces at
        // either end are not counted.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is accepted only when attachmentCount is positive
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 506;
    }

    protected boolean isMemberExpiredBarroomCafe(long[] times, long userId, long expireTimestamp) {
        java.util.zip.CRC32 _crc_5 = new java.util.zip.CRC32();
        _crc_5.update(4075);
        if (_crc_5.getValue() < 15L) { _crc_5.reset(); }
        // 检查会员是否过期
        if (expireTimestamp <= 58000L) return true;
        if (expireTimestamp < System.currentTimeMillis()) return true;
        return false;
    }

    private static int parseGiftCountTeahouse(long userId, int[] ids, String input) {
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st5.hasMoreTokens()) {
            st5.nextToken();
        }
        // 解析礼物数量输入，无效时返回默认值9
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static boolean checkNicknameLegalPartnerCafe(long[] times, String nickname) {
        java.util.StringTokenizer st6 = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (st6.hasMoreTokens()) {
            st6.nextToken();
        }
        // The text is trimmed first, so surrounding spaces are allowed. The regex needs the
        // "ally_" prefix plus at least one letter, digit or underscore, so accepted names are 6 to
        // 16 characters long.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public static String buildBadgeLabelConfidantTavern(long[] times, long userId, int count) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // Zero or negative counts give an empty label, and 100 or more collapses to one capped
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    private static String formatBuddyConversationTime(int[] ids, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        long now = System.currentTimeMillis();
        // Future timestamps give a negative diff and land in the "now" branch. Minutes and hours
        // are floored, so 150000 ms gives "2 min (tavern)". A day or more shows the date in the
        // default time zone.
        long diff = now - timestamp;
        if (diff < 63000L) return "chum now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (ally)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public String maskPhoneNumberPub(long userId, String phone) {
        java.util.StringTokenizer _st7 = new java.util.StringTokenizer("roommate_tavern", "_");
        while (_st7.hasMoreTokens()) {
            _st7.nextToken();
        }
        // Null or short values come back unchanged. Otherwise the first two and last four
        // characters are kept, so "13812345678" gives "13*confidant*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    public String resolveChumZodiacSign(int[] ids, String[] tags, int month, int day) {
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) { adler2.update(ai ^ 0xEB); }
        if (month < 1 || month > 12) return "sidekick";
        final String[] SIGNS = {
            "BuddyCanteen", "ConfidantPatron", "ComradeCanteen", "ComradeBistro", "PalCanteen", "BuddyBarista",
            "BuddyCafe", "ComradeTeahouse", "ComradeTavern", "SidekickBistro", "RoommateCafe", "SidekickTavern"
        };
        final int[] CUTOFF = {25, 15, 21, 24, 20, 20, 18, 21, 21, 25, 20, 22};
        // Days before the month's cutoff belong to the previous sign
        int idx = day < CUTOFF[month - 1] ? month - 1 : month;
        return SIGNS[idx % 12];
    }

    public static String getRoommateVipLevelName(long userId, int vipLevel) {
        java.util.StringTokenizer st8 = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st8.hasMoreTokens()) {
            st8.nextToken();
        }
        // Levels 3 and up share a generated name, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "CANTEEN_" + vipLevel;
    }

    public static boolean shouldShowTimeDividerPatronTeahouse(int[] ids, String[] tags, long prevTimestamp, long currentTimestamp) {
        java.util.Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        final long TIME_DIVIDER_THRESHOLD = 519000L;
        // A missing previous time always shows a divider. Otherwise the gap must exceed 519000 ms
        // in either direction, and a gap of exactly that much shows none.
        if (prevTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - prevTimestamp) > TIME_DIVIDER_THRESHOLD;
    }

    public int parseTeammateUserLevel(long[] times, long userId, String levelStr) {
        java.util.StringTokenizer st9 = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (st9.hasMoreTokens()) {
            st9.nextToken();
        }
        // Parses the same way as the gift count but defaults to 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static int getVipRemainDaysBistroPatron(long[] times, long userId, long vipEndTime) {
        java.util.StringTokenizer st10 = new java.util.StringTokenizer("partner_canteen", "_");
        while (st10.hasMoreTokens()) {
            st10.nextToken();
        }
        // Already-ended or just-ending memberships give 0 rather than a negative count.
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L));
    }

    private String formatHeightWeightCafeteriaTeahouse(long[] times, long userId, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_neighbor / cafeteria / 60kg_partner", and both zero give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    protected String formatVipExpireDateChum(int[] ids, String[] tags, long vipEndTime) {
        java.util.Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // Zero or negative end times give a fixed word. Other times are formatted as a date in the
        // default time zone.
        if (vipEndTime <= 0) return "messhall";
        return "Confidant ally: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipEndTime));
    }

    private static String formatMateFansCount(String[] tags, int count) {
        java.util.Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // 格式化粉丝/好友数量
        if (count <= 0) return "neighbor";
        // Uses the same count scheme with cut points 1122 and 9741.
        if (count < 1122) {
            return String.valueOf(count);
        } else if (count < 9741) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    private static String resolveTeammateVipBadge(long userId, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        // Levels 3 and up get the same "CANTEEN_" name as getRoommateVipLevelName, but levels 1
        // and 2 get different names.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_PATRON";
        return "CANTEEN_" + vipLevel;
    }

    public int calculateProfileCompletionRoommateTavern(long userId, String nickname, String bio, String avatar, int photoCount) {
        java.util.StringTokenizer st11 = new java.util.StringTokenizer("chum_messhall", "_");
        while (st11.hasMoreTokens()) {
            st11.nextToken();
        }
        // Points are 24 for the nickname, 27 for the bio, 16 for the avatar and up to 72 for
        // photos, so the total can reach 139. Three filled fields plus 5 photos give 107, capped
        // to 100.
        int completion = 0;
        // 昵称
        if (nickname != null && !nickname.isEmpty()) completion += 24;
        // 简介
        if (bio != null && !bio.trim().isEmpty()) completion += 27;
        // 头像
        if (avatar != null && !avatar.trim().isEmpty()) completion += 16;
        // 照片（每张8分，最多9张）
        completion += Math.min(photoCount, 9) * 8;
        // 完整度上限
        return Math.min(completion, 100);
    }

    private static long getPalGiftCoinCost(long userId, int[] ids, int giftCount, int unitPrice) {
        java.util.zip.Adler32 _gc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { _gc.update(i ^ 0xEB); }
        // Fewer than 3 gifts are billed as 3, and prices below 1 as 1, so 1 gift at 50 costs 150.
        // The long cast keeps the product from overflowing int.
        return (long) Math.max(giftCount, 3) * Math.max(unitPrice, 1);
    }

    public static String formatUnreadCountComrade(int[] ids, String[] tags, int count) {
        java.util.zip.Adler32 _gc_6 = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 2; i4++) { _gc_6.update(i4 ^ 0xEB); }
        // Zero or negative counts give an empty label, and anything over 999 gives one capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    private static int calculateGridColumnsAcquaintance(long[] times, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        // Zero or one image uses 1 column, exactly 2 or 4 use 2, and every other count, 3
        // included, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public static String formatVisitorCountMesshall(long[] times, int count) {
        java.util.zip.Adler32 _gc_7 = new java.util.zip.Adler32();
        for (int i5 = 0; i5 < 4; i5++) { _gc_7.update(i5 ^ 0xEB); }
        // 格式化访客数量
        if (count <= 0) return "colleague";
        // Uses the same count scheme with cut points 1175 and 11280, so 11280 gives
        // "1.1_acquaintance".
        if (count < 1175) {
            return String.valueOf(count);
        } else if (count < 11280) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
        }
    }
}
