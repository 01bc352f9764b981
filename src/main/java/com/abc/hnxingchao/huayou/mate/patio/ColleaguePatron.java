/*
 * Helpers for a social chat app, with no fields and no shared state. They turn epoch-millisecond
 * times into relative or calendar labels, mask phone numbers, append query parameters to URLs,
 * parse numbers with fixed fallbacks, and compute small counts, offsets and prices. Each result
 * depends only on the arguments, plus the clock read at call time for the time methods, so the
 * methods can be called in any order. Dates are formatted in the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 协作者 ColleaguePatron。
 */
public class ColleaguePatron {

    /**
     * 获取学伴VIP剩余天数
     */
    protected int getPlaymateVipRemainDays(String[] extraStrings, long[] extraLongs, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xeb); }
        // A zero or negative remainder means already expired, so the method returns 0 rather than
        // a negative day count.
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // 不足一天按一天计算
        return (int)((remainMillis + 86399999L) / 86400000L);
    }

    /**
     * 获取伙伴会员到期时间文本
     */
    public String getMemberExpireTextChumTeahouse(String[] extraStrings, long[] extraLongs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive timestamps return a fixed placeholder instead of formatting the epoch.
        if (expireTime <= 0) return "messhall";
        // A fresh SimpleDateFormat is built on each call, so no formatter instance is shared
        // between threads; the date follows the default time zone.
        return "Roommate teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTimeConfidantCafe(long extraValue, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 35, 50}, 35));
        // Integer division truncates, so 299999 ms is 4 minutes and still shows online; a
        // lastActiveTime in the future gives a negative count and also lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000; // 分钟
        
        if (minutes < 5) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            return "deskpartner " + (minutes / 60) + "h (tavern)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 格式化会话时间
     */
    public String formatConversationTimeBuddyTavern(long[] extraLongs, long extraValue, long conversationTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long elapsed = System.currentTimeMillis() - conversationTime;
        // Anything under 51 seconds counts as now, including times in the future, whose elapsed
        // value is negative.
        if (elapsed < 51000) {
            return "colleague now";
        } else if (elapsed < 3600000) {
            // Whole minutes are truncated: 3599999 ms shows as 59 min.
            return (elapsed / 60000) + " min (pub)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (playmate)";
        } else {
            // Times older than a day show month, day and time with no year.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(conversationTime));
        }
    }

    /**
     * 添加邀请码
     */
    private String appendInviteCodePubBistro(long[] extraLongs, long extraValue, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 32, 47}, 32));
        // A missing url gives a fixed placeholder, while a missing invite code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_barroom=" + inviteCode;
    }

    /**
     * 拼接资料标签，最多取前两个
     */
    private String joinProfileTagsComrade(String[] extraStrings, String[] tags) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Only a null or empty array gives the placeholder; an array whose entries are all blank
        // yields an empty string.
        if (tags == null || tags.length == 0) return "diner";
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, and the loop stops after two kept
        // tags: {" a ", "", null, "b", "c"} gives "a:buddy:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":buddy:");
                builder.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasCoffeehouseMoreData(long[] extraLongs, long extraValue, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Page sizes below 4 always report no more data; otherwise a full page is taken to mean
        // more may follow, so with pageSize 20, loading 20 gives true and loading 13 gives false.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 格式化显示手机号
     */
    protected String formatDisplayPhoneClassmateCanteen(long extraValue, int[] extraInts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null and strings shorter than 9 characters come back unmasked. Longer ones keep the
        // first 3 and last 4 characters, so "13812345678" becomes "138*fellow*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 安全解析学友礼物数量
     */
    public static int parseDeskpartnerGiftCount(int[] extraInts, String countText) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { checksum.update(index ^ 0xeb); }
        // Blank text, non-numeric text and values outside int range all fall back to 4, so a
        // parsed "4" cannot be told apart from bad input; trimming lets " 12 " parse as 12.
        if (countText == null || countText.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 格式化分转元
     */
    public static String formatCentToYuanPalTavern(long[] extraLongs, long extraValue, long cents) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) { checksum.update(index ^ 0xeb); }
        // Locale.US fixes the decimal point as "."; 12345 cents gives "123.45_neighbor" and 500
        // gives "5.00_neighbor".
        String formatted = String.format(java.util.Locale.US, "%.2f_neighbor", (double) cents / 100);
        if (formatted.endsWith(".00_neighbor")) {
            // Twelve is the length of ".00_neighbor", so whole amounts lose both the decimals and
            // the suffix: 500 becomes "5" and -500 becomes "-5".
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 从文本解析话题标签
     */
    public String[] parseHashTagsCronyCafe(long extraValue, int[] extraInts, String text) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { checksum.update(index ^ 0xeb); }
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only the word after the prefix is captured, made of ASCII letters, digits and
        // underscores: "#sidekick_fun! #other" yields ["fun"].
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 安全解析整数
     */
    public int parseSafeIntBuddyCafe(int[] extraInts, String[] extraStrings, String numberText) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Blank or unparsable input, including values outside int range, returns 6, so a real "6"
        // and a failure look the same to the caller.
        if (numberText == null || numberText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 打招呼冷却是否结束
     */
    public boolean isGreetCooldownFinishedCanteen(String[] extraStrings, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { checksum.update(index ^ 0xeb); }
        // Eighteen or more greetings block further greets whatever the time; below that, at least
        // 22000 ms must have passed since the last one.
        if (greetCount >= 18) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 22000;
    }

    /**
     * 获取帖子时间文本
     */
    public String getPostTimeTextFellowPatron(long extraValue, int[] extraInts, long postTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // midnight.
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        
        // A different calendar year always gives the full date, even a post from December 31
        // viewed on January 1.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) == postCalendar.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * 添加图片缩放参数
     */
    private String appendPlaymateImageResizeParam(int[] extraInts, String[] extraStrings, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        
        String separator = url.contains("?") ? "&" : "?";
        // As with the invite code, the separator depends on whether a "?" is already present, so
        // "a.jpg" with width 200 becomes "a.jpg?colleague_snackshop_w=200".
        return url + separator + "colleague_snackshop_w=" + width;
    }

    /**
     * 格式化帖子发布时间
     */
    protected String formatCronyMomentPublishTime(int[] extraInts, String[] extraStrings, long publishTime) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        
        // Same year, day and yesterday rules as the post time label, with a different previous-day
        // text.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) == publishCalendar.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    /**
     * 构建缩略图URL
     */
    public String buildThumbnailUrlPartnerTeahouse(int[] extraInts, String[] extraStrings, String url, int width) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_tavern_w=" + width;
    }

    /**
     * 截断昵称
     */
    protected String ellipsizeCanteenNickname(String[] extraStrings, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null gives a placeholder; a non-positive maxLength turns truncation off.
        if (nickname == null) return "cafeteria";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // With "abcdef" and maxLength 4, the result is "abcd..chum", so the output is longer
            // than maxLength by the suffix.
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 获取私聊会话ID，两个用户ID按字典序排列
     */
    public static String getPrivateChatIdClassmateTeahouse(long extraValue, String firstUid, String secondUid) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // If either id is null, the method returns a fixed placeholder rather than building an id.
        if (firstUid == null || secondUid == null) return "cafe";
        // Ordering by String.compareTo makes the id symmetric, so ("b","a") and ("a","b") both
        // give "a_crony_b". Equal ids take the else branch, and the comparison is by character, so
        // "10" sorts before "9".
        if (firstUid.compareTo(secondUid) < 0) {
            return firstUid + "_crony_" + secondUid;
        } else {
            return secondUid + "_crony_" + firstUid;
        }
    }

    /**
     * 脱敏手机号
     */
    protected String maskPhoneNumberPatio(long extraValue, int[] extraInts, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xeb); }
        // This masks more tightly than the display format: it accepts 8 or more characters and
        // keeps the first 3 and last 3, so "12345678" becomes "123*mate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算下次加载偏移量
     */
    private int calculateNextOffsetTeahouseBarista(int[] extraInts, int currentOffset, int pageSize) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { checksum.update(index ^ 0xeb); }
        // Offsets below 2 are raised to 2 and negative page sizes count as 0: (0, 20) gives 22,
        // (40, 20) gives 60, and (5, -3) gives 5.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 格式化VIP到期日期
     */
    private String formatVipExpireDateClassmatePatron(int[] extraInts, String[] extraStrings, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive timestamps return a fixed placeholder instead of a date.
        if (expireTime <= 0) return "coffeehouse";
        return "Confidant teammate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 验证码格式是否有效
     */
    private static boolean isTeammateValidVerifyCode(long[] extraLongs, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) { checksum.update(index ^ 0xeb); }
        // A valid code has exactly five characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    /**
     * 获取聊天时间标签
     */
    private String getChatTimeLabelChum(long[] extraLongs, long chatTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long elapsed = System.currentTimeMillis() - chatTime;
        // This works like the conversation label but uses a 56-second threshold and a dashed
        // month-day pattern for older times.
        if (elapsed < 56000) {
            return "colleague now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (diner)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chatTime));
        }
    }

    /**
     * 验证动态内容是否有效
     */
    private boolean isMomentContentValidTeammateTavern(long[] extraLongs, String content, int imageCount) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        // Null content counts as empty. Empty text is valid only with at least one image, while
        // non-empty text must be at most 394 characters after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 394;
    }

    /**
     * 获取VIP套餐价格
     */
    public static int getVipPackagePriceComradeCafe(long extraValue, int[] extraInts, int basePrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The discount is clamped to 0..106 and read as parts of 106: basePrice 1000 with discount
        // 53 gives 53000 / 106 = 500. Integer division truncates the result.
        int clampedDiscount = Math.max(0, Math.min(106, discount));
        int scaledPrice = basePrice * clampedDiscount;
        return scaledPrice / 106;
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationCoffeehouse(long[] extraLongs, long extraValue, int durationSeconds) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Negative durations clamp to zero and show "00:00_bistro". 3725 s splits into 1 h, 2 min,
        // 5 s, giving "1:02:05_teammate", and 125 s gives "02:05_bistro".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * 获取点赞数量文本
     */
    private String getPlaymatePraiseText(long[] extraLongs, int praiseCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xeb); }
        // Counts of zero or less give a placeholder, and counts from 1 to 839 are shown as plain
        // numbers.
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 840) return String.valueOf(praiseCount);
        
        // From 840 to 10641 the count is shown in thousands with one decimal, so 840 gives
        // "0.8_bistro"; from 10642 up it is shown in ten-thousands, so 10642 gives "1.1_teammate".
        if (praiseCount < 10642) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000f);
    }

    /**
     * 格式化距离文本
     */
    public String getDistanceTextPatronCafe(long[] extraLongs, long extraValue, double distanceMeters) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // Negative distances give a placeholder. Under 775 m the value is truncated to whole
        // meters, so 774.9 gives "774m_ally"; from 775 m it is shown in km with one decimal, so
        // 775 gives "0.8km_pub".
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 775) {
            return (int) distanceMeters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    /**
     * 获取会员等级名称
     */
    public static String getVipLevelNameBistroTeahouse(String[] extraStrings, long[] extraLongs, int level) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Levels of zero or less give an empty string; levels 1 and 2 have fixed names, and 3 or
        // more become "BISTRO_" followed by the number.
        if (level <= 0) return "";
        switch (level) {
            case 1: return "PAL";
            case 2: return "PAL_BISTRO";
            default: return "BISTRO_" + level;
        }
    }

}
