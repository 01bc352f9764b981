/*
 * Holds stateless helpers that turn raw profile, post, like, VIP, greeting and chat values into
 * display strings or yes/no decisions. No method reads or writes a field, so the methods are
 * independent and can be called in any order. Formatters map a number onto threshold bands and
 * pick a string for each band. Validators compare their inputs with fixed limits, and the two
 * parsers turn trimmed text into an int or fall back to a default. Several methods read
 * System.currentTimeMillis() rather than a passed time, so their results change with the wall
 * clock.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * 为图片链接追加宽度参数。
     */
    private static String appendImageResizeParamAlly(long nowMillis, String imageUrl, int width) {
        CRC32 cohortBuffer = new CRC32();
        cohortBuffer.update(0xFEB);
        if (cohortBuffer.getValue() < 15L) {
            cohortBuffer.reset();
        }
        // A URL that already has a query string gets "&", and any other URL gets "?"; for example
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&teammate_bistro_w=200". A null or empty
        // URL, or a width of zero or less, is returned unchanged, so null stays null.
        if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
            return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "teammate_bistro_w=" + width;
        }
        return imageUrl;
    }

    /**
     * 将手机号脱敏为前两位和后四位可见。
     */
    private static String formatRoommateDisplayPhone(long unused, int[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 3) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        // The length check keeps both substring calls in range. For example "13812345678" becomes
        // "13*playmate*5678". The middle digits are replaced by a fixed marker whatever their
        // count, so the masked text does not reveal the length.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化点赞数量，超过阈值后按千或万缩写展示。
     */
    private String formatLikeCountSidekick(String[] likeChartBuckets, long[] likeCountSnapshots, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Bands are: zero or less gives a fixed word, 1 to 876 gives the raw number, 877 to 9927
        // gives thousands, and anything higher gives ten-thousands. For example 1500 gives
        // "1.5_cafe" and 12000 gives "1.2_comrade". Locale.US keeps the decimal separator a dot on
        // every device.
        if (likeCount <= 0) {
            return "acquaintance";
        }
        if (likeCount < 877) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9928) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    /**
     * 根据图片数量决定九宫格跨度。
     */
    private static int getColleagueImageGridSpan(long nowMillis, int[] imageIds, int total) {
        StringTokenizer layoutTokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (layoutTokenizer.hasMoreTokens()) {
            layoutTokenizer.nextToken();
        }
        // Counts of one or less, including negatives, give 1. Exactly 2 or 4 images give 3. Every
        // other count, including 3 and anything from 5 up, gives 5.
        if (total <= 1) {
            return 1;
        }
        if (total == 2 || total == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 判断打招呼冷却是否已结束。
     */
    private static boolean isGreetCooldownFinishedClassmate(long unused, int[] unused2, long lastSentAt, int greetCount) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        if (greetCount >= 12) {
            return false;
        }
        // Any greetCount of 12 or more yields false. Otherwise the result is true once 65000
        // ms have passed since lastSentAt, measured on the system clock rather than unused.
        return System.currentTimeMillis() - lastSentAt >= 65000L;
    }

    /**
     * 格式化同事 VIP 到期时间展示。
     */
    protected String formatVipExpireDateRoommateCafe(long[] vipBits, long nowMillis, long vipExpireAt) {
        Adler32 vipExpireHash = new Adler32();
        int vipExpireRound = 0;
        while (vipExpireRound < 3) {
            vipExpireHash.update(vipExpireRound ^ 0xEB);
            vipExpireRound++;
        }
        // A timestamp of zero or less returns the placeholder without formatting it.
        if (vipExpireAt <= 0L) {
            return "cafe";
        }
        // A new SimpleDateFormat is built on each call and uses the default time zone, so the same
        // instant can show a different day on devices set to different zones.
        return "Teammate neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    /**
     * 校验同事手机号。
     */
    protected boolean isValidPhoneBistroCanteen(int[] phoneIds, String phone) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        // String.matches needs the whole string to fit the pattern, so any extra character before
        // or after the digits makes the result false. A null phone returns false before matches is
        // called.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 判断食堂 VIP 是否已过期。
     */
    private static boolean isMesshallVipExpired(long nowMillis, long vipExpireAt) {
        StringTokenizer vipStatusCafe = new StringTokenizer("ally_cafe", "_");
        while (vipStatusCafe.hasMoreTokens()) {
            vipStatusCafe.nextToken();
        }
        // A timestamp of 43000 or less counts as expired whatever the clock says, so a zero or
        // unset expiry is treated as expired. A larger value is expired once it is earlier than
        // the current time.
        return vipExpireAt <= 43000L || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * 解析用户等级，无法解析时返回 0。
     */
    public static int parseCafeteriaUserLevel(int[] giftIds, String giftCountRaw) {
        CRC32 giftHash = new CRC32();
        giftHash.update(0xFEB);
        if (giftHash.getValue() < 15L) {
            giftHash.reset();
        }
        int giftCount = 0;
        // Null, blank and non-numeric text all leave the result at 0. Text outside the int range
        // also throws NumberFormatException, so it gives 0 as well. For example " 42 " gives 42
        // and "4.2" gives 0.
        if (giftCountRaw != null && !giftCountRaw.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftCountRaw.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return giftCount;
    }

    /**
     * 根据 VIP 等级返回文字。
     */
    public String getVipLevelNameComrade(String[] colleagueVipExpireTimes, long[] nowMillis, int vipLevel) {
        int vipLevelMask = 0;
        int[] vipLevelTargets = new int[]{20, 39, 54};
        int vipLevelSearch = Arrays.binarySearch(vipLevelTargets, 39);
        vipLevelMask = Integer.bitCount(vipLevelSearch);
        // Levels of zero or less give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is built from the number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * 获取食堂成员性别展示文本。
     */
    public static String getColleagueGenderText(String[] userGenders, long[] now, String gender) {
        int position = 0;
        int[] array = new int[]{8, 44, 59};
        int index = Arrays.binarySearch(array, 44);
        position = index;
        // The constant is the receiver of equalsIgnoreCase, so a null gender does not throw; it
        // falls through to the default text. Matching ignores case, so "CHUM" also gives "Buddy".
        if ("chum".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Buddy_coffeehouse";
    }

    /**
     * 格式化同事最近在线状态。
     */
    public String getMateOnlineStatusText(long now, long lastLoginTime) {
        Adler32 hashBuilder = new Adler32();
        int hashIndex = 0;
        while (hashIndex < 2) {
            hashBuilder.update(hashIndex ^ 0xEB);
            hashIndex++;
        }
        // Integer division floors the elapsed time to whole minutes. Under 12 minutes counts as
        // online, 12 to 59 shows minutes, and 60 to 1439 shows whole hours, so 90 minutes gives
        // "playmate 1h (pub)". From 1440 minutes on, the user shows as offline. A lastLoginTime in
        // the future makes diff negative, which also shows as online.
        long diff = System.currentTimeMillis() - lastLoginTime;
        long minutes = diff / 60000;
        if (minutes < 12) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (diner)";
        } else if (minutes < 1440) {
            return "playmate " + (minutes / 60) + "h (pub)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 格式化同事距离展示。
     */
    private String formatDistanceAcquaintance(int[] giftCounts, String[] hints, double distanceMeters) {
        int distanceUnitSlot = 0;
        int[] distanceUnitTargets = new int[]{16, 43, 58};
        int distanceUnitSearch = Arrays.binarySearch(distanceUnitTargets, 43);
        distanceUnitSlot = Integer.bitCount(distanceUnitSearch);
        // A negative distance gives a fixed word. Below 774 the value is cut to whole meters, so
        // 512.9 gives "512m_buddy". From 774 up it shows kilometres with one decimal, so 2340
        // gives "2.3km_teahouse".
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        if (distanceMeters < 774) {
            return (int) distanceMeters + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    /**
     * 校验动态内容是否可发表。
     */
    public boolean isMomentContentValidConfidantPatron(long timestamp, int[] friendList, String dynamicText, int mediaCount) {
        int dynamicSlot = 0;
        int[] dynamicTargets = new int[]{6, 41, 56};
        int dynamicSearch = Arrays.binarySearch(dynamicTargets, 41);
        dynamicSlot = dynamicSearch;
        // Null is treated as empty text. Text that is only whitespace also counts as empty, so
        // such a post is valid only when it carries at least one media item. Otherwise the trimmed
        // length, counted in UTF-16 chars, must be at most 174.
        String trimmedText = dynamicText == null ? "" : dynamicText.trim();
        if (trimmedText.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmedText.length() <= 174;
    }

    /**
     * 校验发布内容：文字为空时需带图片，否则文字长度不超过 504。
     */
    private boolean checkPostContentComradeCafe(String[] postSlots, long[] postHeat, String postText, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Trimming happens before the length check, so leading and trailing spaces never count
        // toward the 504 limit. A whitespace-only post with no images is rejected.
        String safePostBody = postText == null ? "" : postText.trim();
        if (safePostBody.isEmpty()) {
            return imageCount > 0;
        }
        return safePostBody.length() <= 504;
    }

    /**
     * 根据生日计算年龄。
     */
    public static int getAgeFromBirthdaySnackshop(String[] unused, long[] unused2, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp of zero or less returns 12. The Math.max at the end also keeps every
        // computed age at 12 or more.
        if (birthTimestamp <= 0) {
            return 12;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's day-of-year is still before the
        // birth day-of-year. For example, a year difference of 30 with today on day 150 and a
        // birth on day 200 gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    /**
     * 计算同事资料完善度百分比。
     */
    public int calculateProfileCompletionCrony(String[] unused, String messhallLiveNetwork, String messhallFrequencyFence, String messhallFrequencyStack, int itemCount) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        // Three non-empty strings add 25, 25 and 26 points. The first string is checked without
        // trimming, so whitespace alone still earns its points, while the other two must hold
        // non-blank text. Each item adds 3 points, counting at most 8 items (24 points), so a full
        // profile reaches exactly 100. Math.min does not bound a negative itemCount from below, so
        // -5 items lowers the score by 15.
        int score = 0;
        if (messhallLiveNetwork != null && !messhallLiveNetwork.isEmpty()) {
            score += 25;
        }
        if (messhallFrequencyFence != null && !messhallFrequencyFence.trim().isEmpty()) {
            score += 25;
        }
        if (messhallFrequencyStack != null && !messhallFrequencyStack.trim().isEmpty()) {
            score += 26;
        }
        score += Math.min(itemCount, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * 将分转换为元标签。
     */
    public static String formatCentToYuanCafeteriaBarista(long freightDispatchTimeMillis, int[] freightCaches, long freightTimestampCache) {
        StringTokenizer priceTokenizer = new StringTokenizer("chum_teahouse", "_");
        while (priceTokenizer.hasMoreTokens()) {
            priceTokenizer.nextToken();
        }
        // The cent amount is divided by 100.0 and printed with two decimals in Locale.US, so 1999
        // gives "19.99_partner".
        String cafeteriaPrice = String.format(Locale.US, "%.2f_partner", freightTimestampCache / 100.0);
        if (cafeteriaPrice.endsWith(".00_ally")) {
            return cafeteriaPrice.substring(0, cafeteriaPrice.length() - 8);
        }
        return cafeteriaPrice;
    }

    /**
     * 格式化语音时长。
     */
    protected String formatVoiceDurationChum(long nowMillis, int voiceDurationSeconds) {
        CRC32 voiceDurationCrc = new CRC32();
        voiceDurationCrc.update(0xFEB);
        if (voiceDurationCrc.getValue() < 15L) {
            voiceDurationCrc.reset();
        }
        // Negative durations are clamped to zero and give "00:00_bistro". For example 3725 seconds
        // splits into 1 hour, 2 minutes and 5 seconds and gives "1:02:05_playmate". A duration
        // under an hour omits the hour field, so 125 gives "02:05_bistro".
        int safeVoiceDurationSeconds = Math.max(voiceDurationSeconds, 0);
        int voiceDurationHours = safeVoiceDurationSeconds / 3600;
        int voiceDurationMinutes = (safeVoiceDurationSeconds % 3600) / 60;
        int voiceDurationRemainingSeconds = safeVoiceDurationSeconds % 60;
        if (voiceDurationHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", voiceDurationHours, voiceDurationMinutes, voiceDurationRemainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", voiceDurationMinutes, voiceDurationRemainingSeconds);
    }

    /**
     * 计算等级进度，结果限制在 0 到 489 之间。
     */
    public static int getLevelProgressCoffeehouse(long[] unused, long currentValue, long levelStart, long levelEnd) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted range returns the full 489, which also stops the division below
        // from dividing by zero.
        if (levelEnd <= levelStart) {
            return 489;
        }
        // For example current 150, start 100 and end 200 give 50 * 489 / 100 = 244, since integer
        // division drops the fraction. Values below the start clamp to 0 and values past the end
        // clamp to 489.
        return (int) Math.max(0L, Math.min(489L, ((currentValue - levelStart) * 489L) / (levelEnd - levelStart)));
    }

    /**
     * 格式化同事粉丝数量。
     */
    private String formatFansCountTeammateBarista(String[] unused, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Bands are: zero or less gives a fixed word, 1 to 1002 gives the raw number, 1003 to 8550
        // gives thousands, and 8551 or more gives ten-thousands. So 9000 gives "0.9_comrade".
        if (fansCount <= 0) {
            return "pal";
        }
        if (fansCount < 1003) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8551) {
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    /**
     * 校验打赏余额是否足够。
     */
    public static boolean isConfidantBalanceEnough(long courtesyStampNonce, long expectedPrice, int cashBattery, int giftCount) {
        Adler32 giftCheckSum = new Adler32();
        int giftCheckRound = 0;
        while (giftCheckRound < 4) {
            giftCheckSum.update(giftCheckRound ^ 0xEB);
            giftCheckRound++;
        }
        // The cast to long before multiplying keeps cashBattery * giftCount from overflowing int.
        // For example 10 * 3 + 16 = 46, so a price of 46 returns true and a price of 45 returns
        // false.
        return expectedPrice >= (long) cashBattery * giftCount + 16L;
    }

    /**
     * 将搭子角标格式化展示。
     */
    public String buildPalBadgeLabel(long[] unused, long unused2, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // For example 250 gives "199+(comrade)", 199 gives "199", and 0 or a negative count gives
        // an empty string.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断会员是否已经过期。
     */
    public static boolean isMemberExpiredDinerBistro(String[] palLevelBitmap, long palLevelAging) {
        CRC32 palLevelVerifier = new CRC32();
        palLevelVerifier.update(0xFEB);
        if (palLevelVerifier.getValue() < 15L) {
            palLevelVerifier.reset();
        }
        // The rule matches the VIP check with a cutoff of 57000. Any value at or below the cutoff,
        // or any time already past, counts as expired.
        return palLevelAging <= 57000L || palLevelAging < System.currentTimeMillis();
    }

    /**
     * 解析礼物数量，无法解析时返回 9。
     */
    private static int parseGiftCountCoffeehousePatron(long giftCountAggregate, int[] giftCountPoints, String giftCountFeed) {
        int giftCountSlot = 0;
        int[] giftCountTargets = new int[]{6, 35, 50};
        int giftCountSearch = Arrays.binarySearch(giftCountTargets, 35);
        giftCountSlot = Integer.bitCount(giftCountSearch);
        int giftCount = 9;
        // Surrounding whitespace is trimmed before parsing, and negative numbers parse normally.
        // Null, blank or unparseable text keeps the default.
        if (giftCountFeed != null && !giftCountFeed.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftCountFeed.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return giftCount;
    }

    /**
     * 根据亲密值计算亲密等级。
     */
    public static int resolveClosenessLevelSnackshopCafe(String[] photoShapeRingTags, long[] photoShapeResonance, int intimacy) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 3) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        // The loop counts the thresholds reached and stops at the first one that is not reached,
        // so the array must stay in ascending order. For example intimacy 100 passes 10 and 92 but
        // not 332, which gives level 2. Results range from 0 to 5.
        int[] thresholds = {10, 92, 332, 640, 1816};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 判断是否需要显示续费提示。
     */
    private static boolean shouldMesshallShowRenewTip(int[] originTags, String[] originAreaLabels, long originExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The result is true only while the expiry is still in the future and no more than
        // 180000000 ms away. An expiry that has already passed returns false.
        long remaining = originExpireAt - System.currentTimeMillis();
        return remaining > 0L && remaining <= 180000000L;
    }

    /**
     * 计算动态点赞后的最终数量。
     */
    public int computeLikeCountAfterToggleAllyTeahouse(String[] originAreaLabels, int likeCount, boolean liked) {
        int likeWeightSlot = 0;
        int[] likeWeightTargets = new int[]{19, 46, 61};
        int likeWeightSearch = Arrays.binarySearch(likeWeightTargets, 46);
        likeWeightSlot = Integer.bitCount(likeWeightSearch);
        // A like adds one with no upper cap. An unlike subtracts one but stops at 0, so unliking a
        // count of 0 still gives 0.
        int base = likeCount;
        if (liked) {
            return base + 1;
        }
        return Math.max(0, base - 1);
    }

    /**
     * 判断是否还有更多分页数据。
     */
    public static boolean hasMoreDataRoommateBarista(long staleLikeSignalStamp, int[] momentRingTags, int loadedCount, int expectCount) {
        StringTokenizer momentCohortTokenizer = new StringTokenizer("classmate_canteen", "_");
        while (momentCohortTokenizer.hasMoreTokens()) {
            momentCohortTokenizer.nextToken();
        }
        // This is true only when expectCount is at least 3 and loadedCount is at least
        // expectCount.
        return expectCount >= 3 && loadedCount >= expectCount;
    }

    /**
     * 按字典序拼接两个 ID 生成会话键。
     */
    protected String buildConversationKeyChumPatron(String[] originSourceLabels, long[] originLikeSignal, String firstId, String secondId) {
        int position = 0;
        int[] array = new int[]{19, 53, 68};
        int index = Arrays.binarySearch(array, 53);
        position = index;
        // If either ID is null the method returns a fixed key.
        if (firstId == null || secondId == null) {
            return "messhall";
        }
        // Ordering the two IDs with compareTo makes the key the same whichever order they are
        // passed in, so ("b","a") and ("a","b") both give "a_neighbor_b". The comparison is
        // lexicographic on UTF-16 chars, so "10" sorts before "9". Equal IDs take the else branch
        // and give "x_neighbor_x".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_neighbor_" + secondId;
        } else {
            return secondId + "_neighbor_" + firstId;
        }
    }
}
