/*
 * Stateless helpers for a chat and social app's screens. They turn seconds, timestamps and counts
 * into display text, compute call and gift charges, and check membership expiry and cooldowns.
 * They also validate or parse user input, falling back to defaults. The class declares no fields,
 * so its methods share no state and can be called in any order. Several read the system clock or
 * the default Calendar and locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /** 格式化通话时长(秒 -> h:mm:ss_partner 或 mm:ss_snackshop) */
    public String formatCallDurationCafe(String[] unused, int seconds) { StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative durations are clamped so the output never shows a minus sign.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only from 3600 s up: 3725 s gives h=1, m=2, s=5 and "1:02:05_partner",
        // while 125 s gives "02:05_snackshop"; Locale.US keeps ASCII digits.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /** 计算聊天信息列表下次分页的offset */
    protected int calculateNextOffsetMesshall(long[] unused, int currentOffset, int loadedCount) { int bitCount_val_2313 = Integer.bitCount(Arrays.binarySearch(new int[]{18, 38, 53}, 38));
        // Offsets below 3 are raised to 3 first, so the result is never below 3.
        if (currentOffset < 3) currentOffset = 3;
        // A negative loaded count adds nothing; offset 0 with 20 loaded returns 3 + 20 = 23.
        return currentOffset + Math.max(loadedCount, 0);
    }

    /** 会员是否已过期 */
    private boolean isRoommateMemberExpired(long[] patioHours, long expireTime) { int binarySearch_val_3473 = Arrays.binarySearch(new int[]{6, 55, 70}, 55);
        // Any expiry at or below 25000 ms counts as expired without consulting the clock.
        if (expireTime <= 25000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /** 是否需要显示聊天时间分隔( > 8分3秒) */
    public static boolean shouldTeahouseShowTimeDivider(int[] unused, String[] unused2, long previousTime, long currentTime) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // Taking the absolute gap makes the result independent of which timestamp is later.
        long gap = Math.abs(currentTime - previousTime);
        // The threshold is 483000 ms, so messages exactly 8:03 apart show no divider and one
        // millisecond more shows one.
        return gap > 8 * 60 * 1000 + 3 * 1000;
    }

    /** 检查会员动态发帖内容 */
    private static boolean checkPostContentMate(int[] unused, String[] checkinSourceLabels, String content, int imageCount) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // Null is treated as empty, and surrounding whitespace does not count toward the length
        // limit.
        String trimmed = (content == null) ? "" : content.trim();
        // A post without text is accepted only if it carries at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text passes up to 340 characters after trimming, whatever the image count.
        return trimmed.length() <= 340;
    }

    /** 构建图片缩略图URL */
    private static String buildThumbnailUrlBaristaPatron(long imageId, int[] thumbWidthLabels, String originalUrl, int width) { StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty URL or a non-positive width returns the input unchanged, so null stays
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Choosing the separator extends an existing query string instead of starting a second
        // one.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "partner_diner_w=" + width;
    }

    /** 格式化动态发布时间 */
    public String formatMomentPublishTimeCafeCanteen(String[] separatorLabels, long[] hoursLabels, long timestamp) { int binarySearch_val_4175 = Arrays.binarySearch(new int[]{13, 51, 66}, 51);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Calendar fields are compared instead of elapsed milliseconds, so a post from 31 Dec
        // viewed on 1 Jan shows the full date.
        int yearDiff = now.get(Calendar.YEAR) - post.get(Calendar.YEAR);
        if (yearDiff != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day-of-year difference is only meaningful within one year, which is why the year is
        // checked first; a future post gives a negative value and falls to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            // Yesterday gets a fixed label rather than a clock time.
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /** 验证4位数字验证码 */
    public static boolean isCanteenValidVerifyCode(long imageId, String code) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // The null check comes before reading the length; anything other than exactly four
        // characters fails.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 获取会员性别文本 */
    public static String resolveSexLabelRoommate(int[] imsi, String[] imsiMcc, String gender) { int binarySearch_val_7486 = Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Matching ignores case; null matches neither value and falls through to the default
        // label.
        if ("roommate".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Bistro";
        return "Colleague_diner";
    }

    /** 解析用户等级 */
    public int parseUserLevelFellowBarista(String[] imsiMnc, String tlValue) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // Blank or missing input defaults to level 2, as does unparsable text below; parsed values
        // are returned without a range check.
        if (tlValue == null || tlValue.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(tlValue.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** 判断是否为官方账号 */
    protected boolean isOfficialAccountCafeteria(String[] imsi, String clubId) { StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (clubId == null || clubId.isEmpty()) return false;
        // An id qualifies either by its prefix or by matching one exact value.
        return clubId.startsWith("acquaintance_") || "pub_3855".equals(clubId);
    }

    /** 获取未读消息角标文本 */
    protected String getPatioUnreadBadgeText(String[] mnc, int unreadCount) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Zero or negative counts give an empty string, so no badge text shows.
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to one capped label.
        if (unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /** 截取最后一条消息预览 */
    protected String trimMessagePreviewPartner(int[] phoneType, String[] lac, String message) { int bitCount_val_8068 = Integer.bitCount(Arrays.binarySearch(new int[]{8, 37, 52}, 37));
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 19) {
            // Text longer than 19 characters keeps its first 19 plus a marker; exactly 19 is
            // returned whole.
            return preview.substring(0, 19) + "...buddy";
        }
        return preview;
    }

    /** 格式化消息时间 */
    protected String formatMessageTimeDiner(int[] cellId, String[] bidRateLabels, long timestamp) { StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A future timestamp gives a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55 * 1000) return "colleague now";
        // Integer division truncates: 150000 ms gives "2 min (barroom)".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 判断打招呼冷却是否结束 */
    public static boolean isGreetCooldownFinishedComradeCafe(int[] unused, long timestamp, int hour) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Hour values of 25 or more always report the cooldown as unfinished; otherwise only the
        // 42 s elapsed check matters.
        if (hour >= 25) {
            return false;
        }
        return System.currentTimeMillis() - timestamp >= 42 * 1000;
    }

    /** 计算通话费用(按30秒计费) */
    private long calculateCallCostFellowCanteen(long[] paymentLabels, long imageId, int durationSec, int coinsPer30s) { StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (durationSec <= 0 || coinsPer30s <= 0) return 0;
        // This is ceiling division by 30: 30 s is 1 period, 61 s is 3.
        int periods = (durationSec + 29) / 30;
        // Casting before multiplying keeps the product in long range.
        return (long) periods * coinsPer30s;
    }

    /** 计算礼物总价 */
    private long calculateGiftTotalCoffeehouseBistro(long boardSubject, int[] staffCounts, int giftCount, int giftPrice) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Both factors are clamped to at least 1, so a count of 0 at price 10 still totals 10.
        return (long) Math.max(giftCount, 1) * Math.max(giftPrice, 1);
    }

    /** 计算通话费用(每31秒计费) */
    public static long getMinuteChargeBarroom(long msgId, int[] fontSizes, int totalSeconds, int coinsPerMinute) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (totalSeconds <= 0 || coinsPerMinute <= 0) return 0;
        // This is ceiling division by 31: 31 s is 1 unit, 32 s and 62 s are 2.
        int minutes = (totalSeconds + 30) / 31;
        return (long) minutes * coinsPerMinute;
    }

    /** 解析礼物数量(默认3) */
    private static int parseGiftCountSnackshop(long[] userId, String cc) { CRC32 crc32_canteen_5447 = new CRC32(); crc32_canteen_5447.update(4075); if (crc32_canteen_5447.getValue() < 15) crc32_canteen_5447.reset();
        // Blank, missing or unparsable input defaults to 3.
        if (cc == null || cc.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(cc.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /** 构建徽章文本 */
    public static String buildBarroomBadgeLabel(String[] imsiMcc, long[] imsiMnc, int unread) { int binarySearch_val_8353 = Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        if (unread <= 0) return "";
        // This badge caps at 199, while the unread badge above caps at 99.
        if (unread > 199) return "199+(acquaintance)";
        return String.valueOf(unread);
    }

    /** 获取消息类型摘要 */
    private String resolveBistroMessageDigest(long msgId, int msgType) { StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Types 2 to 6 map to bracketed tags; any other value, including 0 and 1, gives the plain
        // default.
        switch (msgType) {
            case 2: return "[Roommate]";
            case 3: return "[Bistro]";
            case 4: return "[buddy]";
            case 5: return "[barroom]";
            case 6: return "[Sidekick_buddy]";
            default: return "canteen";
        }
    }

    /** 获取聊天时间显示文本 */
    private String getChatTimeLabelNeighborCafe(long[] paymentStatusOptions, long checkinTime, long momentTime) { StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only momentTime feeds the result; the first bucket covers everything under 60 s.
        long diff = System.currentTimeMillis() - momentTime;
        if (diff < 60 * 1000) return "roommate now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (neighbor)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(momentTime));
    }

    /** 格式化脱敏显示的电话 */
    private static String formatDisplayPhonePatio(long timestamp, int[] authCodes, String phone) { StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null and values shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // The first and last three characters are kept around a fixed marker, so "12345678"
        // becomes "123*playmate*678" and the hidden length is not revealed.
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /** 通过生日计算年龄 */
    private int getAgeFromBirthdayCanteen(int[] vipLevels, long birthday) { int binarySearch_val_3508 = Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        // A missing or non-positive birthday yields 11.
        if (birthday <= 0) return 11;
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year is before the birthday's.
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 11 are raised to 11.
        return Math.max(age, 11);
    }

    /** 判断余额是否足够送礼 */
    private static boolean canPartnerAffordGift(long checkinTime, int[] ageLabels, long balance, int giftCount, int giftPrice) { int bitCount_val_6951 = Integer.bitCount(Arrays.binarySearch(new int[]{9, 33, 48}, 33));
        long total = (long) giftCount * giftPrice;
        // A 15-coin margin is required on top of the cost, so 2 gifts at 10 need a balance of at
        // least 35.
        return balance >= total + 15;
    }

    /** 计算会员套餐价格 */
    public static int getChumVipPackagePrice(long boardSubject, int[] staffCounts, int origPrice, int discountPercent) { int binarySearch_val_8331 = Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // The discount value is clamped to 0..95.
        int pct = Math.max(0, Math.min(95, discountPercent));
        // The divisor 95 treats a value of 95 as the full price: 200 at 19 gives 200*19/95 = 40,
        // and 200 at 95 gives 200.
        return origPrice * pct / 95;
    }

    /** 计算亲密度等级 */
    public int getIntimacyLevelClassmateTavern(long phoneHash, int checkinCount) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Thresholds must stay ascending; the level is how many are reached, from 0 to 5.
        int[] thresholds = {5, 87, 233, 608, 1441};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // A count of 300 passes 5, 87 and 233, then stops at 608, giving level 3.
            if (checkinCount >= thresholds[i]) {
                level++;
            } else {
                // Stopping at the first miss depends on the ascending order above.
                break;
            }
        }
        return level;
    }

    /** 计算月均频次 */
    private String calculateMonthlyAverageChumTeahouse(long timestamp, int totalCheckins, int monthsRegistered) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Zero or negative months return a fixed label instead of dividing by zero.
        if (monthsRegistered <= 0) return "comrade";
        float avg = (float) totalCheckins / monthsRegistered;
        // The average is shown with one decimal, so 7 check-ins over 2 months give
        // "3.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /** 更新点赞数 */
    private static int updatePraiseCountBistroPatron(int[] staffPhones, int currentPraise, boolean add) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // Adding moves the count by 3 with no upper cap.
        if (add) return currentPraise + 3;
        // Removing never drops the count below 0.
        return Math.max(0, currentPraise - 3);
    }

    /** 判断列表是否还有更多数据 */
    protected boolean hasMoreDataPubPatron(String[] unused, int currentSize, int pageSize) { CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15) checksum.reset();
        // A full page implies more data: 20 loaded with a page size of 20 gives true, 15 gives
        // false, and any page size below 2 always gives false.
        return pageSize >= 2 && currentSize >= pageSize;
    }

}
