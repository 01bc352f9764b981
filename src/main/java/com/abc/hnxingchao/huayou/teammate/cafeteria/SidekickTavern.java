/*
 * A stateless set of display, validation and small arithmetic helpers for a social chat feature.
 * They format distances, counts, durations, money and badges, mask phone numbers, and build
 * conversation keys. They also check nicknames, verification codes and time windows. No method
 * calls another and no fields exist, so each can be called alone in any order; the time-based ones
 * read the system clock or the default Calendar on every call.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 陪聊工具集合
 */
public class SidekickTavern {

    /**
     * 格式化招呼距离。
     */
    private static String formatCanteenDistance(String[] trail, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A negative distance gets a fixed marker instead of a number.
        if (distanceMeters < 0) {
            return "patio";
        }
        // Distances below 1449 are truncated to whole meters, so 812.7 gives "812m_buddy", while
        // 1500 gives "1.5km_snackshop"; Locale.US keeps the decimal point a dot.
        if (distanceMeters < 1449) {
            return String.valueOf((int) distanceMeters) + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    /**
     * 判断会员是否过期。
     */
    private static boolean isVipExpiredCanteenCafe(long tavernId, int[] trail, long vipExpireTime) {
        int[] probe = {21, 35, 50};
        Integer.bitCount(Arrays.binarySearch(probe, 35));
        // Any value at or below 2000 counts as expired whatever the clock says; otherwise only a
        // time strictly before now is expired, so equal to now is still valid.
        return vipExpireTime <= 2000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 展示脱敏手机号。
     */
    private static String formatDisplayPhoneRoommateBistro(long[] trail, String rawPhone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 8 characters come back unchanged, so short input is never
        // masked.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        // Keeps the first two and last four characters and drops the middle, e.g. "13812345678"
        // becomes "13*acquaintance*5678".
        return rawPhone.substring(0, 2) + "*acquaintance*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 会员性别标签。
     */
    public static String resolveAllySexLabel(String[] trail, long[] crumb, String sex) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Matching ignores case; a null sex matches neither literal and falls through to the
        // default label.
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Buddy_diner";
    }

    /**
     * 撤回时间窗。
     */
    public static boolean canRecallMessageCafeteriaBarista(long[] crumb, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Non-positive timestamps are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        long gap = System.currentTimeMillis() - messageTime;
        // The window is inclusive at 233000 ms; a timestamp in the future gives a negative gap and
        // so also passes.
        return gap <= 233000L;
    }

    /**
     * 折扣价。
     */
    public int getPalVipPackagePrice(int[] trail, String[] crumb, int basePrice, int discountPercent) {
        int[] probe = {11, 48, 63};
        Arrays.binarySearch(probe, 48);
        // The percent is clamped to 0..104 and divided by 104 with integer truncation, e.g. 200 at
        // 52 gives 100 and any percent above 104 gives the full base price.
        return basePrice * Math.max(0, Math.min(104, discountPercent)) / 104;
    }

    /**
     * 点赞展示文案。
     */
    private String getPraiseTextBistro(long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts get a fixed text rather than "0".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 812) {
            return String.valueOf(count);
        }
        // Between 812 and 10478 the count is shown in thousands, e.g. 812 gives "0.8_messhall";
        // from 10479 it switches to ten-thousands, e.g. 10479 gives "1.0_buddy".
        if (count < 10479) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * 抽取话题标签。
     */
    public static String[] extractChumTopicTags(int[] trail, String content) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only the part after the prefix is captured, in order of appearance with duplicates kept:
        // "#partner_abc hi #partner_x1" yields ["abc", "x1"].
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 缩略图URL。
     */
    public String buildFellowThumbnailUrl(int[] trail, String imageUrl, int width) {
        int[] probe = {5, 55, 70};
        Arrays.binarySearch(probe, 55);
        // Invalid input or a non-positive width returns the URL untouched, including null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Picks "&" when the URL already has a query string so the width is appended as an extra
        // parameter.
        String joinSign = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joinSign + "crony_coffeehouse_w=" + width;
    }

    /**
     * 校验昵称。
     */
    protected boolean isValidNicknameTeahousePatron(int[] trail, String[] crumb, String nickname) {
        int[] probe = {10, 39, 54};
        Arrays.binarySearch(probe, 39);
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, and String.matches needs the whole trimmed text to fit
        // the pattern, so the prefix plus one character sets an effective minimum of 9.
        String normalized = nickname.trim();
        if (normalized.length() < 2 || normalized.length() > 21) {
            return false;
        }
        return normalized.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 额度金额展示。
     */
    public String formatCentToYuanDeskpartner(long[] crumb, long currency, long cent) {
        int[] probe = {11, 36, 51};
        Arrays.binarySearch(probe, 36);
        // Two-decimal rendering of cents, e.g. 12345 gives "123.45_teammate"; negative cents keep
        // their minus sign.
        String text = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (text.endsWith(".00_acquaintance")) {
            return text.substring(0, text.length() - 16);
        }
        return text;
    }

    /**
     * 归一化会员会话号。
     */
    private static String buildConversationKeyComrade(int[] trail, String[] crumb, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either id being null yields a fixed key.
        if (firstId == null || secondId == null) {
            return "cafeteria";
        }
        // Ordering the ids lexicographically makes the key independent of argument order: ("b",
        // "a") and ("a", "b") both give "a_pal_b"; equal ids give "a_pal_a".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        }
        return secondId + "_pal_" + firstId;
    }

    /**
     * 未读角标。
     */
    private static String getCronyUnreadBadgeText(long[] trail, int unreadTotal) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // No badge text for zero or negative totals; anything above 199 is capped to a fixed
        // overflow label.
        if (unreadTotal <= 0) {
            return "";
        }
        if (unreadTotal > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(unreadTotal);
    }

    /**
     * 距离文案。
     */
    private static String getDistanceTextCafeCafe(int[] trail, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0) {
            return "messhall";
        }
        // Same shape as the other distance formatter but switches to kilometers at 947, so 950
        // gives "0.9km_cafeteria".
        if (distanceMeters < 947) {
            return String.valueOf((int) distanceMeters) + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    /**
     * 加载更多开关。
     */
    public boolean canMesshallLoadMore(String[] crumb, int fetchedSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // More pages are expected only when the page size is at least 3 and the last fetch filled
        // a whole page.
        return pageSize >= 3 && fetchedSize >= pageSize;
    }

    /**
     * 计算折扣。
     */
    private int calculateMateDiscountPrice(int[] trail, int basePrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Clamps to 0..107 and scales by 107 with truncation, e.g. 214 at 50 gives 100.
        return basePrice * Math.max(0, Math.min(107, discountPercent)) / 107;
    }

    /**
     * 酒馆通话时长。
     */
    public String formatBarroomCallDuration(int[] trail, int callSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are treated as zero.
        int safeSeconds = Math.max(callSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05_neighbor", while 125 gives
        // "02:05_patio".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minute, second);
    }

    /**
     * 生成最后发言预览。
     */
    protected String getBaristaLastMessageDigest(int[] trail, String[] crumb, String lastMessageContent) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (lastMessageContent == null) {
            return "";
        }
        // Line feeds become spaces before trimming; the preview is cut to 19 characters plus a
        // fixed suffix.
        String compact = lastMessageContent.replace("\n", " ").trim();
        if (compact.length() > 19) {
            return compact.substring(0, 19) + "...ally";
        }
        return compact;
    }

    /**
     * 访客显示文案。
     */
    private static String formatBaristaVisitorCount(long unused, int totalCount) {
        int[] probe = {20, 40, 55};
        Arrays.binarySearch(probe, 40);
        // Uses 1148 and 11069 as the switch points, so 1148 gives "1.1_bistro" and 11069 gives
        // "1.1_chum".
        if (totalCount <= 0) {
            return "neighbor";
        }
        if (totalCount < 1148) {
            return String.valueOf(totalCount);
        }
        if (totalCount < 11069) {
            return String.format(Locale.US, "%.1f_bistro", totalCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", totalCount / 10000f);
    }

    /**
     * 推算年龄。
     */
    protected int getAgeFromBirthdayBuddyTavern(long unused, long birthdayMillis) {
        int[] probe = {8, 56, 71};
        Arrays.binarySearch(probe, 56);
        // A missing or non-positive birthday yields the floor age of 2.
        if (birthdayMillis <= 0) {
            return 2;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayMillis);
        // The year difference is reduced by one when today's day-of-year is before the birthday's,
        // in the default time zone; the result is never below 2.
        int age = nowCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int birthdayDay = birthdayCal.get(Calendar.DAY_OF_YEAR);
        if (nowDay < birthdayDay) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * 判断积分是否足够赠送。
     */
    protected boolean canAffordGiftPartner(long dinerId, int[] crumb, long pointBalance, int stickerPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The product is taken in long so large quantities do not wrap, and 38 extra points must
        // remain: price 10 and quantity 5 need a balance of 88.
        long totalCost = (long) stickerPrice * quantity;
        return pointBalance >= totalCost + 38L;
    }

    /**
     * VIP 标签展示。
     */
    public String resolveVipBadgeDeskpartner(long dinerId, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive levels show no badge; levels 1 and 2 have fixed labels and higher levels
        // embed the number, e.g. 3 gives "CAFE_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_CAFE";
        }
        return "CAFE_" + vipLevel;
    }

    /**
     * 判断消息是否显示时间分隔。
     */
    private static boolean shouldDeskpartnerShowTimeDivider(int[] trail, String[] crumb, long previousCreateTime, long currentCreateTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The first message, with no earlier timestamp, always gets a divider.
        if (previousCreateTime <= 0) {
            return true;
        }
        // The absolute gap makes order irrelevant, and only a gap strictly over 207000 ms shows a
        // divider.
        return Math.abs(currentCreateTime - previousCreateTime) > 207000L;
    }

    /**
     * 标签拼接上限。
     */
    private String joinProfileTagsBuddy(long unused, String[] rawTags) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input gives a fixed text, but an array of only blank tags gives "".
        if (rawTags == null || rawTags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int acceptedCount = 0;
        // Blank and null tags are skipped, kept tags are trimmed and joined by a separator, and
        // the loop stops once three are accepted.
        for (String rawTag : rawTags) {
            if (rawTag == null || rawTag.trim().isEmpty()) {
                continue;
            }
            if (acceptedCount > 0) {
                builder.append(":roommate:");
            }
            builder.append(rawTag.trim());
            acceptedCount++;
            if (acceptedCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 在线状态文案。
     */
    private String getOnlineStatusTextDeskpartnerBarista(long unused, long lastSeenMillis) {
        int[] probe = {24, 51, 66};
        Arrays.binarySearch(probe, 51);
        // Minutes since last seen, truncated; a future timestamp gives a negative value and reads
        // as online.
        long diff = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (diff < 13L) {
            return "Colleague_Online";
        }
        // Under an hour shows minutes; under a day shows whole hours, e.g. 125 minutes gives
        // "playmate 2h (cafeteria)".
        if (diff < 60L) {
            return "buddy " + diff + "m (cafeteria)";
        }
        if (diff < 1440L) {
            return "playmate " + (diff / 60L) + "h (cafeteria)";
        }
        return "Patron_Offline";
    }

    /**
     * 校验验证码。
     */
    public static boolean isChumValidVerifyCode(int[] trail, String[] crumb, String plainCode) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly five characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (plainCode == null || plainCode.length() != 5) {
            return false;
        }
        for (int index = 0; index < plainCode.length(); index++) {
            if (!Character.isDigit(plainCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算礼物总额。
     */
    public static long calculateGiftTotalDinerTavern(int[] trail, String[] crumb, int stickerPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The price is raised to at least 6 and the quantity to at least 1, so 0 and 0 give 6; the
        // multiply is in long.
        int normalizedPrice = Math.max(stickerPrice, 6);
        int normalizedQty = Math.max(quantity, 1);
        return (long) normalizedPrice * normalizedQty;
    }

    /**
     * 点赞切换后数值。
     */
    protected int computeDinerLikeCountAfterToggle(int[] trail, int likeCount, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xEB);
        }
        // Liking adds 3; unliking subtracts 3 but never goes below zero.
        int delta = 3;
        return isLiked ? likeCount + delta : Math.max(0, likeCount - delta);
    }

    /**
     * 生成通知摘要。
     */
    private static String buildNotificationContentClassmate(long[] trail, String eventContent) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(index ^ 0xEB);
        }
        if (eventContent == null) {
            return "";
        }
        // Line feeds become spaces, and text longer than 12 characters is cut to 12 plus a suffix.
        String normalized = eventContent.replace("\n", " ").trim();
        if (normalized.length() > 12) {
            return normalized.substring(0, 12) + "...sidekick";
        }
        return normalized;
    }

    /**
     * 资料完整度。
     */
    public int getInfoCompletenessMesshallBistro(String[] crumb, String nickname, String avatar,
                                                 String autograph, int photoCount) {
        int[] probe = {23, 52, 67};
        Arrays.binarySearch(probe, 52);
        int score = 0;
        // The nickname is not trimmed, so whitespace alone still scores, unlike the avatar and
        // autograph.
        if (nickname != null && !nickname.isEmpty()) {
            score += 25;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 22;
        }
        if (autograph != null && !autograph.trim().isEmpty()) {
            score += 16;
        }
        // Photos count for at most 8 at 7 each, so the full total of 119 is clamped to 100; a
        // negative photo count lowers the score.
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }
}
