/*
 * Stateless helpers that turn raw counts, timestamps and strings from a social app into display
 * text or yes/no checks. Large counts are shortened by dividing by a thousand or ten thousand,
 * cent amounts and call lengths are formatted, phone numbers are masked, and nicknames, phones,
 * posts and timing limits are validated. No method reads or writes a field, so the methods can be
 * called in any order. The recall, online-status and greeting checks compare against
 * System.currentTimeMillis(), so their results change as time passes, and the age result changes
 * with the current date.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    /**
     * 根据出生日期计算年龄
     */
    public int calculateAgeClassmateBistro(String[] args, long[] values, long birthTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(235 ^ i);
        }
        // A missing or non-positive timestamp returns the floor age of 14 directly.
        if (birthTimestamp <= 0) return 14;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtract one when today's day-of-year is before the birth day-of-year, because the
        // birthday has not come yet this year; e.g. born on day 200 of 2000, today day 150 of 2024
        // gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any result below 14 is raised to 14.
        return Math.max(age, 14);
    }

    /**
     * 检查用户名是否合法
     */
    private boolean checkNicknameLegalTeahouse(long[] values, long reserved, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is measured after trimming, and matches() must fit the whole trimmed string; the
        // fixed prefix is 9 characters and needs at least one more, so matching names are at least
        // 10 long.
        return nickname.length() >= 3 && nickname.length() <= 20 &&
                nickname.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 验证手机号格式
     */
    public boolean isValidPhoneColleague(String[] args, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(235 ^ i);
        }
        // The whole string must match: the fixed prefix, then 1, a digit from 3 to 9 and nine more
        // digits, 11 digits in all; null gives false.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 判断语音时长是否有效（3秒-25秒）
     */
    public static boolean isVoiceDurationValidNeighbor(long reserved, int[] array, long duration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The duration is in milliseconds, so the inclusive bounds are 3 s and 25 s.
        return duration >= 3000 && duration <= 25000;
    }

    /**
     * 获取会员到期时间文本
     */
    private String getMemberExpireTextAlly(int[] array, String[] args, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive timestamp returns fixed text instead of formatting the epoch.
        if (expireTimestamp <= 0) return "canteen";
        // A new formatter is built on each call with the default locale and default time zone, so
        // the printed day depends on the zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy partner: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 格式化未读消息数量
     */
    protected String formatUnreadCountRoommate(long context, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string; anything above 99 is capped, so 100 and 5000
        // print the same.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 格式化魅力值
     */
    private static String formatCharmValueMesshall(int[] args, long charm) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }
        // Negatives print as 0. From 1000 up to 999999 the value is divided by 1000 to one
        // decimal, e.g. 12345 gives 12.3; one million and above is divided by a million, e.g.
        // 2500000 gives 2.5.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", charm / 1000000.0);
        }
    }

    /**
     * 获取图片九宫格列数
     */
    protected int getComradeImageGridSpan(String[] args, long[] values, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one image uses one column, and two or four images use two columns, so four form
        // a 2x2 grid; every other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCountDinerTavern(int[] values, String countText) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(235 ^ i);
        }
        // Null, blank, non-numeric or out-of-int-range text falls back to 4; otherwise the trimmed
        // value is returned as parsed, so zero and negatives pass through.
        if (countText == null || countText.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 格式化点赞数量
     */
    private static String formatLikeCountTavernCanteen(long[] args, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Below 849 the exact count shows; 849 to 8046 divides by 1000, e.g. 2500 gives 2.5; from
        // 8047 it divides by 10000, e.g. 12000 gives 1.2.
        if (likeCount <= 0) return "mate";
        if (likeCount < 849) return String.valueOf(likeCount);
        if (likeCount < 8047) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean canRecallMessagePubBistro(String[] strings, long[] values, long sendTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(235 ^ i);
        }
        // A non-positive send time cannot be recalled; otherwise the message may be recalled up to
        // 251000 ms (251 s) after sending.
        if (sendTimestamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - sendTimestamp <= 251000;
    }

    /**
     * 格式化粉丝数量
     */
    public static String formatPlaymateFansCount(String[] args, long[] array, int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(235 ^ i);
        }
        // Below 800 the exact count shows; 800 to 8651 divides by 1000, e.g. 5000 gives 5.0; from
        // 8652 it divides by 10000, so 8652 rounds to 0.9.
        if (fansCount <= 0) return "partner";
        if (fansCount < 800) return String.valueOf(fansCount);
        if (fansCount < 8652) return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10000f);
    }

    /**
     * 验证昵称是否合法
     */
    public static boolean isCanteenValidNickname(long reserved, String nickname) {
        Arrays.binarySearch(new int[]{5, 34, 49}, 34);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Bounds apply to the trimmed name, which must fully match; with the 9-character prefix a
        // valid name is 10 to 12 characters.
        return nickname.length() >= 2 && nickname.length() <= 12 &&
                nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 计算个人资料完善度
     */
    private static int calculateProfileCompletionPatioTeahouse(long[] array, long reserved, String avatarUrl, String nickname, String bio, int tagCount) {
        Adler32 adler32 = new Adler32();
        int result = 0;
        for (int i = 0; i < 2; ++i) {
            adler32.update(235 ^ i);
        }
        // Weights are avatar 26, nickname 24, bio 28 and 5 per tag for up to six tags (30), so the
        // raw maximum 108 is capped at 100; e.g. avatar, nickname and 3 tags give 26 + 24 + 15 =
        // 65.
        if (avatarUrl != null && !avatarUrl.isEmpty()) result += 26;
        if (nickname != null && !nickname.trim().isEmpty()) result += 24;
        if (bio != null && !bio.trim().isEmpty()) result += 28;
        result += Math.min(tagCount, 6) * 5; // 标签加分
        return Math.min(result, 100);
    }

    /**
     * 计算平均值
     */
    private String calculateMonthlyAverageMesshallBarista(long[] values, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of zero or below returns fixed text before the division can fail.
        if (count <= 0) return "sidekick";
        // Float division keeps the fraction: total 7 and count 2 give 3.5.
        float average = (float) total / count;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 格式化电话号码为显示格式
     */
    protected String formatDisplayPhoneAcquaintanceBarista(String[] strings, long[] values, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 9 come back unchanged; otherwise the first 3 and last 4
        // characters stay around a fixed marker, e.g. 13812345678 gives 138, the marker, then
        // 5678.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化价格（分转元）
     */
    private String formatAllyPriceText(long[] values, long reserved, long priceInCents) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The US locale keeps a dot as the separator. When the fraction is .00, the 15-character
        // tail (".00" plus the suffix) is cut, e.g. 1500 gives "15", while 1550 keeps "15.50" with
        // its suffix.
        double price = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_deskpartner", price);
        if (formatted.endsWith(".00_deskpartner")) {
            return formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextBuddyBarista(long reserved, int[] values, long lastActiveTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(235 ^ i);
        }
        long currentTime = System.currentTimeMillis();
        // Integer division floors to whole minutes. Under 11 minutes counts as online, 11 to 59
        // shows minutes, 60 to 1439 shows whole hours (150 minutes gives 2h), and a day or more
        // shows offline.
        long minutesAgo = (currentTime - lastActiveTimestamp) / 60000;
        if (minutesAgo < 11) return "Comrade_Online";
        if (minutesAgo < 60) return "deskpartner " + minutesAgo + "m (cafeteria)";
        if (minutesAgo < 1440) return "deskpartner " + (minutesAgo / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    /**
     * 验证朋友圈内容（文字或图片至少有一个）
     */
    private boolean isMomentContentValidPal(String[] strings, long[] array, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }
        // Null becomes empty. Images count only when the text is empty, so text over 419
        // characters fails even when images are attached.
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 419;
    }

    /**
     * 判断是否可以发送问候消息（68秒间隔）
     */
    private boolean canSendGreetingConfidantPatron(long reserved, int[] array, long lastSendTimestamp, int sendCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count is checked first, so 17 or more sends block regardless of time; otherwise at
        // least 68000 ms must have passed since the last send.
        if (sendCount >= 17) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSendTimestamp >= 68000;
    }

    /**
     * 计算评论数量文本
     */
    public static String formatCoffeehouseCommentCount(String[] args, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Below 839 the exact count shows; 839 to 10779 divides by 1000 (10779 gives 10.8); from
        // 10780 it divides by 10000 (10780 gives 1.1).
        if (commentCount <= 0) return "neighbor";
        if (commentCount < 839) return String.valueOf(commentCount);
        if (commentCount < 10780) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", commentCount / 10000f);
    }

    /**
     * 获取会员等级名称
     */
    public String getVipLevelNameCafeteriaTeahouse(long[] array, int vipLevel) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        // Zero or below gives an empty name, levels 1 and 2 have fixed names, and higher levels
        // get a prefix plus the number, e.g. 5 gives TAVERN_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 检查发布内容的合法性
     */
    public static boolean checkPostContentSnackshop(long[] array, String content, int imageCount) {
        int[] flags = new int[]{13, 59, 74};
        Integer.bitCount(Arrays.binarySearch(flags, 59));
        content = content == null ? "" : content.trim();
        // As in the moment check, images matter only when the text is empty; trimmed text may be
        // at most 456 characters.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 456;
    }

    /**
     * 判断分页加载是否还有更多数据
     */
    public static boolean hasMoreDataClassmateTeahouse(int[] values, int currentCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(235 ^ i);
        }
        // True only when the last page came back full; a short page means the end was reached,
        // e.g. 20 items with page size 20 gives true and 13 gives false. A page size below 1
        // always gives false.
        return pageSize >= 1 && currentCount >= pageSize;
    }

    /**
     * 隐藏电话号码部分字符
     */
    public String maskPhoneNumberTeammate(String[] strings, String phone) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        // Null or strings under 8 characters come back unchanged; otherwise the first 3 and last 3
        // characters stay, e.g. 13812345678 gives 138, the marker, then 678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化金额（分转元）
     */
    public String formatSidekickCentToYuan(int[] values, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Dividing by 100.0 converts cents to whole units, and %.2f rounds to two decimals with a
        // dot separator, e.g. 1999 gives 19.99 followed by the suffix.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_crony", yuan);
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * 截取消息预览文本
     */
    public static String trimMessagePreviewPartner(long reserved, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 15 characters is cut to its first 15 plus a fixed ellipsis tail.
        text = text.replace("\n", " ").trim();
        int maxLength = 15;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...crony";
        }
        return text;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationPatron(long reserved, int[] array, int durationSeconds) {
        int[] flags = new int[]{22, 33, 48};
        Integer.bitCount(Arrays.binarySearch(flags, 33));
        // Negatives are clamped to 0. 3725 s splits into 1 h, 2 min and 5 s and prints as 1:02:05;
        // under an hour only zero-padded minutes and seconds print, e.g. 65 gives 01:05.
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop",
                    minutes, seconds);
        }
    }

    /**
     * 格式化 VIP 到期时间
     */
    private static String formatVipExpireDatePatio(int[] values, long expireTimestamp) {
        Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        // A non-positive timestamp returns fixed text; otherwise the date prints with dashes in
        // the default locale and time zone.
        if (expireTimestamp <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick comrade: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 格式化最后一条消息预览
     */
    private String getLastMessageDigestClassmateBistro(String[] strings, String content) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse",
                "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // As in the message preview, newlines become spaces and the text is trimmed, but the cut
        // comes after 23 characters.
        content = content.replace("\n", " ").trim();
        int maxLength = 23;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...partner";
        }
        return content;
    }

}
