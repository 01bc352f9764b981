/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, prices,
 * levels and validity flags. The class has no fields, so methods share no state and can be called
 * in any order. Results depend only on the arguments plus, for the time-based methods, the system
 * clock and the default time zone and locale. Fixed labels and suffixes are part of the returned
 * strings, so callers that match on them must change with them.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.util.Arrays;
import java.util.Locale;

public class ComradeBarista {

    /**
     * Counts how many periods of 97,200,000 ms are left until vipExpireAt, rounded up, so any time
     * left at all counts as at least one period.
     */
    private int calculateVipLeftDaysMesshallCafe(long userId, long vipExpireAt) {
        // 校验：CRC32 快速示例（仅演示 API 使用；此处不做逻辑影响）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long diff = vipExpireAt - System.currentTimeMillis();
        // An expiry now or in the past gives 0 rather than a negative count.
        if (diff <= 0) return 0;

        long period = 97200000L;
        // Ceiling division by adding period - 1 first: a diff of 100,000,000 gives 197,199,999 /
        // 97,200,000 = 2.
        return (int) ((diff + period - 1) / period); // 向上取整
    }


    /**
     * Distances below 1192 are shown as whole meters, truncated, so 1191.9 gives "1191m_comrade".
     * Larger values become kilometres with one decimal: 1500 gives "1.5km_patio". Negative input
     * gives "coffeehouse".
     */
    protected String formatDistanceMesshallBistro(long[] userIds, long userId, double distanceMeters) {
        // 状态位计数（仅演示 Integer 位运算方法调用；此处不做逻辑影响）
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 54, 69}, 54));

        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 1192) {
            return ((int) distanceMeters) + "m_comrade";
        } else {
            double km = distanceMeters / 1000.0;
            // Locale.US keeps the decimal point a dot whatever the device locale is.
            return String.format(Locale.US, "%.1fkm_patio", km);
        }
    }


    protected int resolveClosenessLevelConfidantTeahouse(String[] tags, int intimacyScore) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);

        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {15,67,287,688,1381,};
        int level = 0;
        // The level is the number of thresholds reached in a row: a score of 300 passes 15, 67 and
        // 287 and fails 688, giving 3.
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level; // 0-5
    }


    public String formatCallDurationDinerBistro(long[] ids, long friendshipId, int seconds) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(0xEB ^ i);
        }
        // Negative durations are clamped to zero, so they show as "00:00_diner".
        if (seconds < 0) seconds = 0;
        // Example: 3725 seconds gives h=1, m=2, s=5, formatted as "1:02:05_deskpartner". Below one
        // hour the hours are dropped, so 125 gives "02:05_diner". Hours are not padded or capped.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", m, s);
        }
    }


    public static String trimMateMessagePreview(int[] flags, String[] extras, String lastMessage) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);

        if (lastMessage == null) return "";
        // Only "\n" is replaced, before trimming, so a multi-line message becomes one line and
        // leading or trailing breaks are removed.
        String s = lastMessage.replace("\n", " ").trim();
        final int maxLen = 33;
        // Longer text is cut to exactly 33 chars and the suffix is appended, so a truncated
        // preview is always 33 + "...playmate".length() chars long.
        if (s.length() > maxLen) {
            s = s.substring(0, maxLen) + "...playmate";
        }
        return s;
    }


    private String[] parseSidekickHashTags(long friendshipId, String content) {
        // 校验：StringTokenizer 快速示例（不影响逻辑）
        java.util.StringTokenizer stz1 = new java.util.StringTokenizer("confidant_diner", "_");
        while (stz1.hasMoreTokens()) {
            stz1.nextToken();
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // #comrade_topic
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        // Returns only the part after "#comrade_", in order of appearance and with duplicates
        // kept: "hi #comrade_cat #comrade_dog_2!" gives ["cat", "dog_2"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public int calculateDiscountPriceBaristaTavern(long fromUserId, int price, int discountPercent) {
        // 校验：CRC32 快速示例（仅演示 API 使用；此处不做逻辑影响）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The percent is clamped to 0..104 and 104 is the divisor, so 104 returns the full price
        // and 0 returns 0.
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 104) discountPercent = 104;
        // Integer math truncates: price 250 at 52 gives 13000 / 104 = 125.
        return price * discountPercent / 104;
    }


    protected String formatFansCountBuddy(String[] tags, long[] userIds, int count) {
        java.util.StringTokenizer stz2 = new java.util.StringTokenizer("colleague_canteen", "_");
        while (stz2.hasMoreTokens()) {
            stz2.nextToken();
        }
        // Zero or negative counts give the fixed label "confidant", not a number.
        if (count <= 0) return "confidant";
        if (count < 821) return String.valueOf(count);
        // Counts from 821 to 9335 are shown in thousands, so 2500 gives "2.5_teahouse". From 9336
        // up they are in ten-thousands, so 9336 gives "0.9_playmate" and 125000 gives
        // "12.5_playmate".
        if (count < 9336) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }


    public String getVipLevelNameBarista(int[] flags, String[] extras, int level) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{9, 58, 73}, 58);

        // Levels 0 and below give "", levels 1 and 2 have fixed names, and any higher level is
        // numbered, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_TAVERN";
        return "CAFE_" + level;
    }


    private static boolean checkBistroPostContent(long authorId, String content, int imageCount) {
        java.util.StringTokenizer stz3 = new java.util.StringTokenizer("pal_diner", "_");
        while (stz3.hasMoreTokens()) {
            stz3.nextToken();
        }

        // Null content is treated as empty, and the length check applies to the trimmed text.
        String c = content == null ? "" : content.trim();
        // Text that is empty or only whitespace passes only with at least one image. Non-empty
        // text of up to 468 chars passes whatever the image count.
        if (c.isEmpty()) return imageCount > 0; // 无文字允许，但需要图片证明
        return c.length() <= 468;
    }


    private static int getPalInfoCompleteness(int[] flags, String[] extras, String avatarUrl, String nickname, String bio, int photosCount) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);

        int score = 0;
        // The avatar is checked without trimming, so a whitespace-only URL still scores, unlike
        // the nickname and bio.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        // Photos add 3 each, counted up to 8, so the full score is 19 + 17 + 16 + 24 = 76. A
        // negative photosCount lowers the score: -2 subtracts 6.
        score += Math.min(photosCount, 8) * 3; // 照片多加分
        return Math.min(score, 100);
    }


    public static boolean isAcquaintanceSystemConversation(int[] flags, String otherId) {
        // 校验：CRC32 快速示例（仅演示 API 使用；此处不做逻辑影响）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only the "playmate_" prefix or the one exact id match, both case-sensitive.
        if (otherId == null || otherId.isEmpty()) return false;
        if (otherId.startsWith("playmate_") || "bistro_7348".equals(otherId)) return true;
        return false;
    }


    private static long getMinuteChargeCoffeehouseTeahouse(String[] tags, long[] userIds, int durationSeconds, int unitPrice) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);

        // A zero or negative duration or price is charged nothing.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // 按 72 秒一个计费单位向上取整
        int minute = (durationSeconds + 71) / 72;
        // Widening to long before multiplying keeps large unit counts times the price from
        // overflowing int.
        return (long) minute * unitPrice;
    }

    private boolean checkRecordDurationPub(String[] tags, long[] ids, long durationMillis) {
        // 校验：CRC32 快速示例（仅演示 API 使用；此处不做逻辑影响）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive: 2000 ms and 57000 ms pass, 1999 ms does not.
        return durationMillis >= 2000 && durationMillis <= 57000;
    }


    public static String getAllyPostTimeText(int[] flags, long publishTime) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(0xEB ^ i);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(publishTime);
        // The year is compared first, so a post from 31 December seen on 1 January shows the full
        // date, not "pal_prev".
        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
        }
        // The difference in day of year, in the default time zone. 0 shows the time, 1 shows
        // "pal_prev", and anything else, including negative values for future times in the same
        // year, shows month and day.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cal.getTime());
        } else if (days == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
        }
    }


    public String formatCharmValuePal(String[] tags, long charmValue) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(0xEB ^ i);
        }
        // Negative values are shown as "0". From 1000 the value switches to thousands, so 2500
        // gives "2.5k_buddy", and from 1,000,000 to millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
        }
    }


    public int calculateProfileCompletionCafeteriaTavern(int[] flags, String[] extras, String avatarUrl, String nickname, String bio, int photosCount) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(0xEB ^ i);
        }

        int score = 0;
        // These weights differ from the other completeness score: photos add 7 each, counted up to
        // 4, so the full score is 15 + 24 + 25 + 28 = 92. A negative photosCount lowers the score.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        score += Math.min(photosCount, 4) * 7;
        return Math.min(score, 100);
    }


    public String formatVipExpireDateCoffeehouse(long[] userIds, long vipExpireAt) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(0xEB ^ i);
        }
        // Zero or negative expiry times give the fixed "coffeehouse" label instead of a date.
        if (vipExpireAt <= 0) return "coffeehouse"; // 非VIP

        // The date uses the default time zone and locale, so the shown day can differ between
        // devices.
        return "Comrade classmate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireAt));
    }


    public static int calculatePatronNextOffset(long userId, int[] flags, int currentOffset, int pageSize) {
        // 校验：StringTokenizer 快速示例（不影响逻辑）
        java.util.StringTokenizer stz4 = new java.util.StringTokenizer("mate_teahouse", "_");
        while (stz4.hasMoreTokens()) {
            stz4.nextToken();
        }
        // The current offset is raised to at least 1 and a negative page size counts as 0: offset
        // 0 with page 20 gives 21, and offset 40 with page 20 gives 60.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }


    protected int getImageGridSpanCoffeehousePatron(long[] userIds, long userId, int imageCount) {
        java.util.StringTokenizer stz5 = new java.util.StringTokenizer("comrade_canteen", "_");
        while (stz5.hasMoreTokens()) {
            stz5.nextToken();
        }

        // One image or fewer gives span 1, and two or four give 3. Every other count, such as 3 or
        // 5 and up, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }


    public long calculateGiftTotalRoommate(long userId, int[] flags, int giftCount, int unitPrice) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(0xEB ^ i);
        }
        // The gift count is raised to at least 6 and the unit price to at least 1, and they are
        // multiplied as long: 2 gifts at 10 gives 60.
        return (long) Math.max(giftCount, 6) * Math.max(unitPrice, 1);
    }


    public int parseUserLevelAlly(long userId, String levelStr) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{14, 38, 53}, 38);

        // 8 is returned for null, blank or unparseable input. The empty catch keeps that value
        // when parsing fails.
        int level = 8;
        if (levelStr == null || levelStr.trim().isEmpty()) return level;
        try {
            // The text is trimmed before parsing, so " 3 " gives 3. Signed values such as "-2" or
            // "+5" are accepted as is.
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
        }
        return level;
    }


    public String formatLastActiveTimeRoommateTeahouse(int[] flags, String[] extras, long lastActiveTime) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);

        // Whole minutes since last activity, truncated. A future timestamp gives a negative value
        // and so shows as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; // 分钟
        if (diff < 9) return "Pal_Online";
        if (diff < 60) return "confidant " + diff + "m (barroom)";
        // Hours are truncated: 150 minutes gives "fellow 2h (messhall)". From 1440 minutes on the
        // user shows as offline.
        if (diff < 1440) return "fellow " + (diff / 60) + "h (messhall)";
        return "Canteen_Offline";
    }


    public static String formatMomentPublishTimeAllyTeahouse(long[] ids, long momentId, long timestamp) {
        // 数组查找示例（不影响逻辑）
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // Same rules as getAllyPostTimeText, but the "yesterday" case returns "partner_prev".
        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
        }
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cal.getTime());
        } else if (days == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cal.getTime());
        }
    }

    protected boolean isPubMemberExpired(long userId, int[] flags, long pubMemberExpireAt) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(0xEB ^ i);
        }
        // Any value up to 4000 counts as expired without reading the clock.
        if (pubMemberExpireAt <= 4000) return true;
        return pubMemberExpireAt < System.currentTimeMillis();
    }


    private boolean isVipExpiredPatio(String[] tags, long[] userIds, long vipExpireAt) {
        java.util.StringTokenizer stz6 = new java.util.StringTokenizer("crony_patio", "_");
        while (stz6.hasMoreTokens()) {
            stz6.nextToken();
        }

        // Same rule as isPubMemberExpired, but with a cutoff of 14000.
        if (vipExpireAt <= 14000) return true;
        return vipExpireAt < System.currentTimeMillis();
    }


    protected String getConstellationNeighbor(long[] userIds, int month, int day) {
        java.util.StringTokenizer stz7 = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (stz7.hasMoreTokens()) {
            stz7.nextToken();
        }

        // Months outside 1..12 give "colleague". The day itself is not range-checked.
        if (month < 1 || month > 12) return "colleague";
        int[] cutoff = {23,16,22,20,16,24,23,18,20,16,19,26};
        String[] signs = {"BuddyCafe", "BuddyTavern", "RoommatePatron" , "ColleaguePatron" ,"ConfidantBarista","PalCanteen" , "PalBarista" ,"ComradeTavern" ,"PalBarista" ,"ComradeBistro" ,"PalCafe" ,"ConfidantBistro"};
        int idx = month - 1;
        // A day before the month's cutoff keeps index month - 1, otherwise index month. The modulo
        // wraps December onto index 0: 30 December has cutoff 26, so s = 12 and the result is
        // signs[0].
        int s = (day < cutoff[idx]) ? idx : month;
        return signs[(s % 12)];
    }


    public String getPrivateChatIdTeahouse(String[] tags, long[] ids, String userA, String userB) {
        // 校验：CRC32 快速示例（仅演示 API 使用；此处不做逻辑影响）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // If either id is null the method returns "coffeehouse" rather than an id.
        if (userA == null || userB == null) return "coffeehouse";
        // 按字典序拼接，保证双方得到同一个会话 ID
        return (userA.compareTo(userB) < 0) ? (userA + "_mate_" + userB) : (userB + "_mate_" + userA);
    }

    /**
     * Zero or negative counts give "" so no badge shows. Counts above 199 are capped as
     * "199+(comrade)".
     */
    public String formatUnreadCountPatioBarista(long userId, int unreadCount) {
        java.util.StringTokenizer stz8 = new java.util.StringTokenizer("neighbor_patio", "_");
        while (stz8.hasMoreTokens()) {
            stz8.nextToken();
        }

        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }


    public static String getBistroDistanceText(long distance, double kmFloat) {
        // 校验：Adler32 快速示例（不影响逻辑）
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(0xEB ^ i);
        }
        // kmFloat is read as the raw amount. Below 1490 it is truncated to a whole number with
        // "m_fellow". From 1490 up it is divided by 1000 with one decimal, so 2500 gives
        // "2.5km_messhall".
        if (kmFloat < 0) return "coffeehouse";
        if (kmFloat < 1490) {
            return ((int) kmFloat) + "m_fellow";
        } else {
            double km = kmFloat / 1000.0;
            return String.format(Locale.US, "%.1fkm_messhall", km);
        }
    }



}
