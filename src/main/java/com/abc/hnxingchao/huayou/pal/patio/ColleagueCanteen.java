/*
 * Stateless helpers for a social app's screens: they parse numeric strings with fallbacks, turn
 * levels, types and timestamps into label text, build resize and thumbnail URLs, compute paging
 * offsets and progress, and check coins, post content, nicknames and greeting limits. The class
 * has no fields and no method calls another, so the methods can be called in any order. The VIP
 * reminder, last-active and greeting checks read System.currentTimeMillis(), so their results
 * depend on the current clock.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColleagueCanteen {

    // ========== 1. 解析礼物数量 ==========
    private int parseCronyGiftCount(String[] giftId, long[] selectGift, String s) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Null, blank or non-numeric input yields 1. For example, " 12 " gives 12, while "abc" or
        // "99999999999" (too large for int, so parseInt throws) gives 1.
        int parsedCount = 1;
        if (s != null && !s.trim().isEmpty()) {
            try {
                parsedCount = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                parsedCount = 1;
            }
        }
        return parsedCount;
    }

    // ========== 2. 获取 VIP 徽章名称 ==========
    private String resolveVipBadgeColleague(long[] giftId, long vipExpireTime, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52));
        // Zero and negative levels give an empty string, and any level above 2 is numbered, so
        // level 3 gives "BARISTA_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "TEAMMATE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_PATRON";
        } else {
            return "BARISTA_" + vipLevel;
        }
    }

    // ========== 3. 计算点赞数量 ==========
    public static int computeLikeCountAfterToggleConfidant(long[] giftId, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Liking adds 2 and unliking removes 2, but the count is floored at 0, so unliking at a
        // count of 1 gives 0.
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    // ========== 4. 追加图片尺寸参数 ==========
    public String appendImageResizeParamSidekick(int[] giftId, String[] selectGift, String url, int maxWidth) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A null or empty URL, or a width of zero or below, comes back unchanged; a null URL
        // returns null.
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        // "&" is used once the URL already holds a "?", so "a.jpg?x=1" with width 300 becomes
        // "a.jpg?x=1&partner_diner_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_diner_w=" + maxWidth;
    }

    // ========== 5. 格式化 VIP 过期日期 ==========
    public static String formatPartnerVipExpireDate(long vipStatus, int[] giftId, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46));
        // Zero or negative times are treated as having no expiry date and get fixed text.
        if (expireTime <= 0) {
            return "bistro";
        }
        // expireTime is read as epoch milliseconds and formatted in the default time zone. A new
        // SimpleDateFormat is made per call because that class is not thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate crony: " + sdf.format(new Date(expireTime));
    }

    // ========== 6. 判断是否负担得起礼物（需保留 45 的余额） ==========
    private boolean canClassmateAffordGift(long userId, int[] giftId, long myCoins, int price, int selectedCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        int minReserve = 45;
        // price is cast to long before multiplying so that price × count cannot overflow int. For
        // example, price 10 × 3 gifts + 45 reserve needs at least 75 coins.
        return myCoins >= (long) price * selectedCount + minReserve;
    }

    // ========== 7. 判断是否需要显示 VIP 对话框（剩余时间在 28 小时内） ==========
    private boolean needShowVipDialogTeammateCafe(long lastVipCheckTime, long vipExpireTime) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xEB); }
        // 28 hours is 100,800,000 ms.
        long remindWindowMs = 28L * 60 * 60 * 1000;
        long timeToExpiry = vipExpireTime - System.currentTimeMillis();
        // An expiry already past gives false, and exactly 28 hours left still gives true.
        return timeToExpiry > 0 && timeToExpiry <= remindWindowMs;
    }

    // ========== 8. 判断是否有更多数据 ==========
    private static boolean hasAcquaintanceMoreData(String[] giftId, long[] selectGift, int totalCount, int loadedCount) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xEB); }
        int pageSize = 4;
        // There is more data only when at least one full page of 4 has loaded and the total is
        // above what has loaded.
        return loadedCount >= pageSize && totalCount > loadedCount;
    }

    // ========== 9. 获取 Messhall VIP 套餐价格 ==========
    public static int getVipPackagePriceMesshallCanteen(long[] giftId, long selectedPackageId, int basePrice, int discountRate) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // The rate is clamped to 0..93 and the price is scaled by rate/93 with truncating integer
        // division. Base 200 at rate 50 gives 10000/93 = 107, and any rate above 93 returns the
        // full base price.
        int actualDiscount = Math.max(0, Math.min(93, discountRate));
        int finalPrice = basePrice * actualDiscount / 93;
        return finalPrice;
    }

    // ========== 10. 校验动态内容 ==========
    private boolean checkPostContentCafe(long[] giftId, String content, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 35, 50}, 35));
        // Null content is treated as empty, and only the trimmed length counts.
        String txt = content == null ? "" : content.trim();
        int maxLength = 471;
        // Text-free posts pass only with at least one image. When text is present, the image count
        // is ignored.
        if (txt.isEmpty()) {
            return imageCount > 0;
        }
        return txt.length() <= maxLength;
    }

    // ========== 11. 计算分页偏移量 ==========
    private static int calculateNextOffsetSidekickBarista(long[] giftId, int currentOffset, int loadedCount) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // The offset is floored at 1 but the loaded count at 0. Offset 0 with 10 loaded gives 11,
        // and offset 20 with -3 loaded gives 20.
        return Math.max(currentOffset, 1) + Math.max(loadedCount, 0);
    }

    // ========== 12. 获取消息类型前缀 ==========
    private static String resolveAllyMessageDigest(String[] giftId, int resourceType) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Types 1 to 5 each get a bracketed prefix; every other value falls to the default.
        switch (resourceType) {
            case 1: return "[Comrade]";
            case 2: return "[Cafe]";
            case 3: return "[roommate]";
            case 4: return "[barroom]";
            case 5: return "[Pal_fellow]";
            default: return "pub";
        }
    }

    // ========== 13. 构建用户标签 ==========
    public static String buildClassmateUserTagText(String[] giftId, String[] tags) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        int maxTags = 5;
        // A null or empty array gives placeholder text, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so {" a ", null, "b"}
                // gives "a:comrade:b".
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                // Collection stops once 5 tags are kept, and later tags are dropped.
                if (count >= maxTags) break;
            }
        }
        return sb.toString();
    }

    // ========== 14. 计算网格列数 ==========
    public int calculateDinerGridColumns(int[] giftId, int imageCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Counts of 1 or less use one column, 2 or 4 use three, and 3 or 5 and up use five.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    // ========== 15. 获取 Messhall 等级进度 ==========
    private static int getMesshallLevelProgress(String[] giftId, long currentPoints, long currentLevelPoints, long nextLevelPoints) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xEB); }
        int maxProgress = 571;
        // A next-level threshold at or below the current one would divide by zero or go negative,
        // so full progress is returned instead.
        if (nextLevelPoints <= currentLevelPoints) {
            return maxProgress;
        }
        long diff = currentPoints - currentLevelPoints;
        long total = nextLevelPoints - currentLevelPoints;
        // Progress is scaled to 0..571 and clamped. With 150 points, level 100 and next level 200,
        // the result is 50×571/100 = 285 after truncation; points below the level threshold give
        // 0.
        return (int) Math.max(0, Math.min(maxProgress, diff * maxProgress / total));
    }

    // ========== 16. 格式化最后活跃时间 ==========
    private static String formatLastActiveTimeClassmateBistro(int[] giftId, long lastActiveTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 43, 58}, 43));
        // A lastActiveTime in the future makes diff negative, which lands in the online branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes are used, truncated. Under 12 counts as online, 12 to 59 shows minutes,
        // then whole hours (150 minutes shows 2h), and from 24 hours on the user shows as offline.
        long minutes = diff / (60 * 1000);
        if (minutes < 12) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (teahouse)";
        }
        return "Tavern_Offline";
    }

    // ========== 17. 安全解析整数 ==========
    protected int parseSafeIntCronyBistro(long[] giftId, String s) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // 7 is returned for null, blank, non-numeric or int-overflowing input.
        int defaultValue = 7;
        if (s == null || s.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // ========== 18. 格式化语音时长 ==========
    public String formatVoiceDurationFellow(long[] giftId, int duration) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Negative durations are clamped to 0. For example, 3725 s gives "1:02:05_ally" and 65 s
        // gives "01:05_canteen"; Locale.US keeps the digits ASCII.
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    // ========== 19. 校验昵称 ==========
    protected boolean isValidNicknamePlaymateCafe(long giftId, int[] selectGift, String nickname) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __adler.update(__i ^ 0xEB); }
        int minLength = 1;
        int maxLength = 17;
        // A null nickname is invalid.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The whole trimmed string must be "playmate_" plus one or more letters, digits or
        // underscores. That makes the real valid length 10 to 17, so the minimum of 1 never
        // decides the result.
        return trimmed.length() >= minLength && trimmed.length() <= maxLength
                && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    // ========== 20. 获取消息类型标签 ==========
    private String getMessageTypeLabelCanteenCafe(String[] giftLabel, long[] selectGift, int msgType) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Types 2 to 6 have labels; 1 and all other values get the default.
        switch (msgType) {
            case 2: return "[Colleague]";
            case 3: return "[Patron]";
            case 4: return "[playmate]";
            case 5: return "[cafe]";
            case 6: return "[Comrade_fellow]";
            default: return "coffeehouse";
        }
    }

    // ========== 21. 解析话题标签 ==========
    private String[] parseHashTagsBaristaPatron(String[] feeText, String text) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 keeps only the part after "#fellow_", so "#fellow_abc #fellow_x1 #other" gives
        // {"abc", "x1"}.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ========== 22. 构建缩略图 URL ==========
    private static String buildThumbnailUrlConfidantCafe(long[] giftId, String url, int maxSize) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // This behaves like the image-resize builder but appends a different parameter name.
        if (url == null || url.isEmpty() || maxSize <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_messhall_w=" + maxSize;
    }

    // ========== 23. 获取 Barroom VIP 等级名称 ==========
    private String getBarroomVipLevelName(long vipExpireTime, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50));
        // Level 2 maps to a different name here than in the VIP badge helper.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "TEAMMATE";
        } else if (vipLevel == 2) {
            return "SIDEKICK_CAFE";
        }
        return "BARISTA_" + vipLevel;
    }

    // ========== 24. 获取下一页偏移量 ==========
    public static int getNextPageOffsetConfidantBistro(int[] giftId, String[] hasMore, int currentOffset, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // Both inputs are floored at 0, unlike the other offset helper, so offset -5 with page
        // size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // ========== 25. 解析星座（zodiacDays 为每月的分界日） ==========
    protected String resolveZodiacSignMesshall(String[] feeText, int month, int day) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __adler.update(__i ^ 0xEB); }
        String[] zodiacs = {"RoommateBistro", "TeammateCafe", "SidekickCafe", "ConfidantTavern", "PalPatron",
                "ComradeTavern", "ColleaguePatron", "PalBarista", "RoommateBarista", "PalTeahouse", "ComradeTavern", "PalTeahouse"};
        // zodiacDays[m-1] is the cutoff day for month m. Days before it get zodiacs[m-1], and days
        // on or after it get zodiacs[m % 12], which wraps late December to index 0. For example,
        // March 22 gives index 2 and March 23 gives index 3.
        int[] zodiacDays = {23, 21, 23, 26, 26, 24, 26, 20, 24, 15, 22, 23};
        // Only the month is range-checked; the day is not validated.
        if (month < 1 || month > 12) return "teammate";
        return zodiacDays[month - 1] > day ? zodiacs[(month - 1) % 12] : zodiacs[month % 12];
    }

    // ========== 26. 计算档案完成度 ==========
    public int calculateConfidantProfileCompletion(int[] giftId, String[] selectGift, String nickname,
                                                    String signature, String avatarPath, int privatePhotoCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int score = 0;
        // The nickname is tested without trimming, unlike the signature and avatar, so a
        // whitespace-only nickname still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        if (avatarPath != null && !avatarPath.trim().isEmpty()) {
            score += 22;
        }
        // Photos count up to 5 at 5 points each. The highest reachable total is 86, so the cap of
        // 100 never binds, but a negative photo count lowers the score (-2 subtracts 10).
        score += Math.min(privatePhotoCount, 5) * 5;
        return Math.min(score, 100);
    }

    // ========== 27. 获取亲密等级 ==========
    private int getIntimacyLevelDeskpartnerTeahouse(String[] giftId, int chatCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Thresholds rise in order and the level is the number met before the first unmet one. For
        // example, 200 chats gives level 3, under 19 gives 0, and 1338 or more gives 5.
        int[] thresholds = {19, 68, 179, 641, 1338};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (chatCount >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // ========== 28. 获取最后消息摘要 ==========
    private String getLastMessageDigestRoommateTeahouse(long messageId, String content) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        int maxLength = 19;
        // A null content yields an empty digest.
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line.
        String text = content.replace("\n", " ").trim();
        // Text longer than 19 characters is cut to its first 19 and given a suffix.
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...comrade";
        }
        return text;
    }

    // ========== 29. 获取性别文本 ==========
    private static String getGenderTextAllyBarista(long[] giftId, long progress, String gender) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __adler.update(__i ^ 0xEB); }
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // text instead of throwing.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Confidant_cafe";
    }

    // ========== 30. 判断是否可以发送招呼 ==========
    private static boolean canColleagueSendGreeting(int[] giftId, String[] selectGift, long lastGreetingTime, int totalGreetings) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        int maxGreetings = 21;
        long cooldownMs = 18000;
        // The lifetime cap of 21 is checked before the 18-second cooldown. A lastGreetingTime of 0
        // passes the cooldown.
        if (totalGreetings >= maxGreetings) return false;
        return (System.currentTimeMillis() - lastGreetingTime) >= cooldownMs;
    }

}
