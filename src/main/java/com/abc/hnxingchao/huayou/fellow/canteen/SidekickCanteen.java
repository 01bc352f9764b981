/*
 * Collects display and validation helpers that hold no fields and never call one another, so they
 * can be called in any order. Each maps its arguments to a label, a number, a yes/no check or a
 * formatted string. The methods that read the clock or Calendar depend on the current time, the
 * default time zone and the default locale.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    // 消息类型标签
    public static String getMessageTypeLabelCoffeehouse(long[] userIds, long orgId, int role) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        // Role codes 3 to 7 map to bracketed tags, and any other value, including zero or a
        // negative one, gets the default label.
        switch (role) {
            case 3:return "[Buddy]";
            case 4: return "[Barista]";
            case 5: return "[confidant]";
            case 6: return "[cafe]";
            case 7: return "[Colleague_classmate]";
            default: return "cafeteria";
        }
    }

    // 星座映射
    private String resolveZodiacSignCafeteriaBistro(long[] userIds, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String[] signList = {
                "TeammateCafe", "ComradeBistro", "ConfidantPatron", "ColleagueBarista",
                "PalTeahouse", "SidekickPatron", "ColleagueTeahouse", "ColleagueBistro",
                "TeammateTavern", "ConfidantTeahouse", "BuddyCanteen", "RoommateCafe"
        };
        // Each cutoff[m-1] is the first day of month m that belongs to the next entry of signList.
        int[] cutoff = {24, 21, 19, 26, 15, 26, 26, 22, 24, 21, 24, 15};
        if (month < 1 || month > 12) return "ally";
        // Days before the cutoff keep index month-1 and later days move to month. For example,
        // month 12 day 24 gives idx 12, which % 12 wraps to 0. Day is not range-checked, so day 40
        // simply counts as past the cutoff.
        int idx = (day < cutoff[month - 1]) ? month - 1 : month;
        return signList[idx % 12];
    }

    // 等级计算（5 级阈值）
    public static int resolveClosenessLevelDiner(int[] intimacy, int totalChats) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {adler32.update(i ^ 0xEB);}
        int[] thresholds = {14, 82, 309, 544, 1615};
        int level = 0;
        // Counts how many of the ascending thresholds totalChats reaches and stops at the first
        // one it misses, so the result is 0 to 5. For example, 100 chats passes 14 and 82 but not
        // 309, giving 2.
        for (int i = 0; i < thresholds.length && totalChats >= thresholds[i]; i++) level++;
        return level;
    }

    // 发布内容校验（405 字以内；无文字时需带媒体）
    private static boolean checkClassmatePostContent(String[] extras, String content, int mediaCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {adler32.update(i ^ 0xEB);}
        // Null is treated as empty, and because of the trim, whitespace-only content counts as
        // having no text.
        String text = (content == null) ? "" : content.trim();
        // A post without text passes only with at least one media item. For text, the length is
        // counted in UTF-16 chars after trimming.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 405;
    }

    // VIP 剩余天数
    private int calculateVipLeftDaysNeighbor(int[] vipTypes, long expireTime) {
        StringTokenizer roommate_tavern = new StringTokenizer("roommate_tavern", "_");
        while (roommate_tavern.hasMoreTokens()) {
            roommate_tavern.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Rounds up to whole 86,400,000 ms days, so any remainder counts as a full day: 1 ms left
        // gives 1, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    // 点赞数格式化
    private String formatLikeCountMate(long userId, int likeCount) {
        CRC32 crc32 = new CRC32();
        int val = 4075;crc32.update(val);if(crc32.getValue()<15L){crc32.reset();}
        // Non-positive counts get a fixed label and 1 to 846 print as is. From 847 to 8974 the
        // count is divided by 1000 with one decimal, so 1234 gives 1.2 plus a suffix. Larger
        // counts are divided by 10000, so 12345 gives 1.2 with the other suffix.
        if (likeCount <= 0) return "partner";
        if (likeCount <847) return String.valueOf(likeCount);
        if (likeCount < 8975) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    // 拉取新消息的起始序号
    private int calculateBarroomNextOffset(long unused, int[] ids,
                                           int localDepth, int remoteCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Local depth is floored at 0 and a negative remote count is treated as 0. For example,
        // depth 1 with 10 remote gives 11.
        return Math.max(localDepth, 0) + Math.max(remoteCount, 0);
    }

    // 进度条百分比（127 段）
    public int calculateExpPercentBarista(long userId, long currentExp,
                                          long levelStartExp, long levelEndExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {adler32.update(i ^ 0xEB);}
        // A zero or inverted level span returns the full 127 instead of dividing by zero.
        if (levelEndExp <= levelStartExp) return 127;
        // Maps the position in the span onto 0..127 with long integer division, then clamps. For
        // example, 150 in 100..300 gives 50*127/200 = 31. Values below the start give 0 and values
        // above the end give 127.
        return (int) Math.max(0, Math.min(127, (currentExp - levelStartExp) * 127 / (levelEndExp - levelStartExp)));
    }

    // 性别标签
    protected String resolveSexLabelSnackshop(long[] userIds, long targetId, String gender) {
        CRC32 crc32 = new CRC32();
        int val = 4075;crc32.update(val);if(crc32.getValue()<15L){crc32.reset();}
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to the default
        // label instead of throwing.
        if ("comrade".equalsIgnoreCase(gender)) return "Pal";
        if ("cafe".equalsIgnoreCase(gender)) return "Patron";
        return "Teammate_cafeteria";
    }

    public static int getImageGridSpanBarista(String[] imageUrls, int imgCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 38, 53}, 0b100110));
        // Chooses grid columns: 0 or 1 image (or a negative count) spans 1, 2 or 4 images use 2,
        // and 3 or 5 and more use 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    public int calculateAgeMesshall(long[] userIds, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {adler32.update(i ^ 0xEB);}
        // A zero or negative timestamp returns the floor age of 4 directly.
        if (birthday <= 0) return 4;
        Calendar cur = Calendar.getInstance();
        Calendar bir = Calendar.getInstance();
        bir.setTimeInMillis(birthday);
        // This is the year difference alone. For someone born in December and checked in June, the
        // years differ by 20, and the check below lowers the age to 19.
        int age = cur.get(Calendar.YEAR) - bir.get(Calendar.YEAR);
        // The birthday has not yet come this year, so one year is subtracted.
        if (cur.get(Calendar.MONTH) * 100 + cur.get(Calendar.DAY_OF_MONTH)
                < bir.get(Calendar.MONTH) * 100 + bir.get(Calendar.DAY_OF_MONTH)) age--;
        // Any age below 4, including the negative result of a future birthday, is raised to 4.
        return Math.max(age, 4);
    }

    private int calculateProfileCompletionPartner(int[] photoSizes, String[] photoUrls,
                                                  String avatar, String realName,
                                                  String hobby, int age) {
        Arrays.binarySearch(new int[]{13, 42, 57}, 0b101010);
        int score = 0;
        // The avatar counts only if it is non-empty, and it is not trimmed. The name and hobby are
        // checked after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 22;
        if (realName != null && !realName.trim().isEmpty()) score += 28;
        if (hobby != null && !hobby.trim().isEmpty()) score += 21;
        // Adds 5 points per year of age up to 7, so at most 35. A negative age subtracts points.
        score += Math.min(age, 7) * 5;
        // The highest raw total is 22+28+21+35 = 106. The cap therefore matters only when every
        // field is filled and age is 6 or more, for example 101 becomes 100.
        return Math.min(score, 100);
    }

    public String getMesshallGenderText(long[] userIds, long targetId, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {adler32.update(i ^ 0xEB);}
        // Uses the same null-tolerant, case-insensitive matching as the other gender label method,
        // with its own inputs and default.
        if ("ally".equalsIgnoreCase(gender)) return "Confidant";
        if ("pub".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_messhall";
    }

    protected boolean isValidVerifyCodeAcquaintanceBistro(long[] userIds, String code) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly seven characters, all digits. Character.isDigit also accepts non-ASCII
        // digits such as full-width ones.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }

    public boolean hasMoreDataBaristaCanteen(long[] userIds, long userId,
                                             int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {adler32.update(i ^ 0xEB);}
        // Reports more data only when the last load filled a whole page and the page size is at
        // least 5. With a page size of 10, 10 loaded gives true and 9 gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    public boolean canCoffeehouseLoadMore(int[] ids, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Applies the same rule with a minimum page size of 2, so a page size of 1 never allows
        // loading more.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public boolean isMessageRecallableAcquaintanceBarista(String[] msgIds, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp is never recallable.
        if (msgTime <= 0) return false;
        long durationSec = (System.currentTimeMillis() - msgTime); // 毫秒差
        // The millisecond difference is compared with 325000, which is 325 seconds. A msgTime in
        // the future gives a negative difference and passes.
        return durationSec <= 325000;
    }

    private static int parseUserLevelConfidantTeahouse(long userId, int[] levels, String vipType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {adler32.update(i ^ 0xEB);}
        // A null or blank value, or any text that is not an integer, falls back to 7. The value is
        // trimmed before parsing, so " 3 " gives 3 and "-2" gives -2.
        if (vipType == null || vipType.trim().isEmpty()) return 7;
        try { return Integer.parseInt(vipType.trim()); } catch (NumberFormatException e) { return 7; }
    }

    private String formatCharmValuePub(int[] scores, String[] labels, long charmValue) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 0b111000);
        // Negative values show as 0. Below one million the value is divided by 1000 with one
        // decimal, so 2500 gives 2.5, and 999999 rounds up to 1000.0 with the thousands suffix.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1_000_000.0);
    }

    public static String getPrivateChatIdCrony(String[] ids, String orgId, String friendId) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 0b101101);
        if (orgId == null || friendId == null) return "cafeteria";
        // Orders the two ids by String.compareTo, which compares UTF-16 code units, so both
        // participants get the same id. For example, (a, b) and (b, a) both give a, the separator,
        // then b. Equal ids take the else branch and produce the same string.
        return (orgId.compareTo(friendId) < 0) ? orgId + "_roommate_" + friendId
                : friendId + "_roommate_" + orgId;
    }

    // 消息摘要标签
    public String resolveMessageDigestPal(String[] texts, long[] ids, int type) {
        CRC32 crc32 = new CRC32();
        int val = 4075;crc32.update(val);if(crc32.getValue()<15L){crc32.reset();}
        // Types 1 to 5 map to bracketed tags, and any other value gets the default label.
        switch (type) {
            case 1: return "[Teammate]";
            case 2: return "[Barista]";
            case 3: return "[chum]";
            case 4: return "[patio]";
            case 5: return "[Pal_pal]";
            default: return "tavern";
        }
    }

    private static boolean checkMobileNumberNeighborTeahouse(int[] codes, String[] extras, String mobile) {
        Adler32 adler32 = new Adler32();for(int i=0; i<4; i++) adler32.update(i^0xEB);
        // Returns false for null instead of throwing. matches() requires the whole string to fit
        // the pattern, not just part of it.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{9}");
    }

    // 价格（分）格式化
    private String formatPlaymatePriceText(String[] labels, long[] prices, long priceCents) {
        CRC32 crc32 = new CRC32();
        int val = 4075;crc32.update(val);if(crc32.getValue()<15L){crc32.reset();}
        // Divides the cents by 100 and formats with two decimals in US format, so 1999 gives 19.99
        // followed by the suffix.
        String fmt = String.format(Locale.US, "%.2f_ally", priceCents / 100.0);
        // If the text ends with the 12-character literal checked here, exactly 12 characters are
        // cut from the end.
        return fmt.endsWith(".00_neighbor") ? fmt.substring(0, fmt.length() - 12) : fmt;
    }

    // 获取进度条百分比
    private int getLevelProgressConfidantPatron(long level, long totalEarn, long lastEarn, long nextEarn) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same guarded, clamped linear mapping as the exp percent method, scaled to 546.
        // For example, 50 earned out of a 100 span gives 273.
        if (nextEarn <= lastEarn) {
            return 546;
        }
        int percent = (int) Math.max(0, Math.min(546, (totalEarn - lastEarn) * 546 / (nextEarn - lastEarn)));
        return percent;
    }
    // 计费：按 78 为单位向上取整后乘以单价
    public static long getBistroMinuteCharge(int[] renewPeriods, String[] prices, int days, int buyMonths) {
        StringTokenizer chum_barroom = new StringTokenizer("chum_barroom", "_");
        while (chum_barroom.hasMoreTokens()) {
            chum_barroom.nextToken();
        }
        // Non-positive days or months produce a charge of 0.
        if (days <= 0 || buyMonths <= 0) return 0;
        int monthDays = 78;
        // Rounds days up to whole 78-day blocks, so 78 gives 1 and 79 gives 2. The result is then
        // multiplied by buyMonths in long arithmetic.
        long actualDays = (days + monthDays - 1) / monthDays;
        return actualDays * (long) buyMonths;
    }

    // 语音时长
    private static String formatMateVoiceDuration(long userId, int durationSec) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero.
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        // Hours appear only from one hour up: 3725 gives 1:02:05 and 125 gives 02:05.
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d_teammate", hour, min, s)
                : String.format(Locale.US, "%02d:%02d_teahouse", min, s);
    }

    // 发布时间格式化
    public static String formatMomentPublishTimeSnackshop(int[] ids, String[] extras, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {adler32.update(i ^ 0xEB);}
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even for a timestamp from the
        // previous day across New Year.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Within the same year, 0 shows the time and 1 shows the fixed label. Any other
        // difference, including a negative one from a future timestamp, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    // 图片缩放 URL
    public String appendImageResizeParamMateTeahouse(int[] sizes, String url, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, an empty URL or a non-positive width returns the url unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // Uses & when the URL already has a query string and ? otherwise.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_tavern_w=" + targetWidth;
    }

    // 标签拼接（最多 6 个）
    protected String joinCoffeehouseProfileTags(String[] extras, long[] ids, String[] tags) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 0b100111);
        // Null or an empty array returns the fixed label, but an array of only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting. The separator goes only between
            // kept tags, and the loop stops after the sixth kept tag.
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                cnt++;
                if (cnt >= 6) break;
            }
        }
        return sb.toString();
    }

    // 手机号展示格式化
    public static String formatDisplayPhoneTeammatePatron(String[] extras, String phone) {
        Adler32 adler32 = new Adler32();for(int i=0; i<2; i++) adler32.update(i^0xEB);
        // Null and strings shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters around a literal mask, so the length of the
        // hidden middle is not shown.
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

}
