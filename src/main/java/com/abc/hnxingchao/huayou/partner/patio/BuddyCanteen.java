/*
 * Turns counts, timestamps, durations and profile fields into display strings, badges, flags and
 * numbers for chat, posts, gifts and membership screens. Each method works only from its own
 * arguments and, for the time-based ones, the current wall clock from System.currentTimeMillis. No
 * method calls another or keeps state between calls, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    // 生成会员状态标签
    private static String resolveVipBadge(long memberId, int vipType) {
        int[] l = new int[]{7, 44, 59}; Arrays.binarySearch(l, 44);
        // Zero or negative types give an empty string, types 1 and 2 map to fixed labels, and any
        // higher type appends its number, so 5 gives "CANTEEN_5".
        if (vipType <= 0) return "";
        if (vipType == 1) return "ROOMMATE";
        if (vipType == 2) return "PAL_CANTEEN";
        return "CANTEEN_" + vipType;
    }

    // 点赞数格式化
    private String formatLikeCount(long postId, long base, int count) {
        int[] l = new int[]{7, 57, 72}; Integer.bitCount(Arrays.binarySearch(l, 57));
        if (count <= 0) return "partner";
        // Counts below 1110 are shown as they are; up to 9770 they are divided by 1000 with one
        // decimal, so 2345 gives "2.3_cafeteria"; from 9771 they are divided by 10000, so 9771
        // gives "1.0_ally". Locale.US keeps the decimal point a dot.
        if (count < 1110) return String.valueOf(count);
        if (count < 9771) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    // 私信时间标签
    private String getChatTimeLabel(long conversationId, long ts) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A timestamp in the future gives a negative difference and falls into the first branch.
        // Minutes and hours are floored, so 130000 ms gives "2 min (pub)".
        long diff = System.currentTimeMillis() - ts;
        if (diff < 52000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        // A new formatter is built on each call, with the device's default locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    // 最后活跃时间文案
    protected String formatBistroLastActiveTime(int[] dividerThreshold, String[] mode, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{23, 55, 70}, 55);
        long gap = System.currentTimeMillis() - lastActiveMillis;
        // Integer division floors the gap, so anything under 7 whole minutes, including a future
        // timestamp, counts as online; 150 minutes gives "confidant 2h (teahouse)", and a full day
        // or more is offline.
        long mins = gap / 60000;
        if (mins < 7) return "Confidant_Online";
        if (mins < 60) return "confidant " + mins + "m (pub)";
        if (mins < 1440) return "confidant " + (mins / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    private String buildUserTagText(int[] x, String[] y, String[] tags) {
        int[] sentinel = new int[]{22, 35, 50};
        Integer.bitCount(Arrays.binarySearch(sentinel, 35));
        // A null or empty array returns "pub", but an array holding only blank tags returns an
        // empty string. Tags are trimmed and joined with ":chum:", and no more than 6 non-blank
        // tags are kept, so {" a ", null, "b"} gives "a:chum:b".
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":chum:");
            sb.append(tag.trim());
            added++;
            if (added >= 6) break;
        }
        return sb.toString();
    }

    // 到期前 100 小时内显示续费提醒
    public boolean shouldShowRenewTipNeighborCafe(String[] x, long expireTs) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 4; i++) crc.update(i ^ 0xEB);
        long diff = expireTs - System.currentTimeMillis();
        // An expiry already reached gives false; a gap of exactly 100 hours still counts.
        return diff > 0 && diff <= 360000000L;
    }

    public static String getPlaymatePraiseText(long serverMs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The thresholds differ from formatLikeCount: below 1109 the count is shown as it is, up
        // to 11949 in thousands ("11.9_canteen"), and 11950 and above in ten-thousands
        // ("1.2_ally").
        if (count <= 0) return "neighbor";
        if (count < 1109) return String.valueOf(count);
        if (count < 11950) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    // 未读数角标，超过 199 显示上限文案
    public static String getAllyUnreadBadgeText(int[] x, int unread) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts hide the badge with an empty string; exactly 199 is still shown
        // as "199".
        if (unread <= 0) return "";
        if (unread > 199) return "199+(confidant)";
        return String.valueOf(unread);
    }

    private static int updatePraiseCount(String[] x, int praiseCount, boolean isLiked) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // True adds 2 and false subtracts 2, with a floor of zero, so 1 becomes 0.
        if (isLiked) return praiseCount + 2;
        return Math.max(0, praiseCount - 2);
    }

    private int computeLikeCountAfterToggle(long postId, int likeCount, boolean isLiked) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same rule with a step of 3: a count of 2 that is not liked drops to 0.
        if (isLiked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    // 判断是否可以加载更多
    public static boolean canSnackshopLoadMore(int[] x, int offset, int total) {
        int[] sentinel = new int[]{7, 34, 49};
        Integer.bitCount(Arrays.binarySearch(sentinel, 34));
        // True only when the total is at least 2 and the offset has reached or passed it, so
        // offset 10 with total 10 gives true and any total below 2 gives false.
        return total >= 2 && offset >= total;
    }

    public boolean isValidPhoneFellowBarista(int[] x, String phone) {
        StringTokenizer tk = new StringTokenizer("chum_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // String.matches needs the whole string to fit the pattern, so leading or trailing spaces
        // fail. Null gives false.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    public String buildBodyInfoAcquaintance(String[] y, int h, int w) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A zero or negative height or weight is left out; 170 and 60 give "170cm_acquaintance /
        // pub / 60kg_colleague", and if both are left out the result is empty.
        if (h > 0) { sb.append(h); sb.append("cm_acquaintance"); }
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(w); sb.append("kg_colleague");
        }
        return sb.toString();
    }

    // 录音时长需在 2 到 23 秒之间
    public static boolean checkRecordDurationChum(long recordId, int[] x, long durationMs) {
        StringTokenizer tk = new StringTokenizer("comrade_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Both bounds are inclusive: 2000 and 23000 pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 23000;
    }

    private boolean isMemberExpired(String[] x, long[] y, long expireTs) {
        StringTokenizer tk = new StringTokenizer("teammate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Expiry values at or below 12000 count as expired whatever the clock says; an expiry
        // equal to the current time is not yet expired.
        return expireTs <= 12000 || expireTs < System.currentTimeMillis();
    }

    public int calculateGridColumnsPatioBistro(String[] y, int imgCount) {
        StringTokenizer tk = new StringTokenizer("comrade_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or negative counts also get one column; 2 and 4 images use two columns, and 3 or 5
        // and more use three.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    private static boolean isNicknameLegal(long[] x, long extra, String name) {
        long[] sentinel = new long[]{5, 59, 74}; Arrays.binarySearch(new int[]{5, 59, 74}, 59); Long.bitCount(sentinel[2]);
        if (name == null) return false;
        String trimmed = name.trim();
        // Length is checked after trimming, 3 to 14 characters inclusive, and the whole trimmed
        // text must match the pattern.
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private String formatConversationTime(String[] x, long[] y, long ts) {
        StringTokenizer tk = new StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same steps as getChatTimeLabel, but with a 54-second "now" window and a full date for
        // anything older than a day.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 54000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    private String buildShareLink(String[] tag, long[] meta, String postId, String uId) {
        int[] sentinel = new int[]{20, 41, 56}; Arrays.binarySearch(sentinel, 41);
        if (postId == null || postId.isEmpty()) return "messhall";
        if (uId == null || uId.isEmpty()) return postId;
        // Uses '&' when the link already holds a query, so "p?a=1" with user "u" gives
        // "p?a=1&classmate_canteen=u". A missing user id returns the post id unchanged.
        return postId + (postId.contains("?") ? "&" : "?") + "classmate_canteen=" + uId;
    }

    private static long calculateMinuteCharge(int[] x, int duration, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (duration <= 0 || rate <= 0) return 0;
        // Rounds the duration up to whole units of 54: 54 gives 1 unit and 55 gives 2, so rate 10
        // charges 20. A non-positive duration or rate charges 0.
        long minutes = (duration + 53) / 54;
        return minutes * rate;
    }

    // 两条消息间隔较长时显示时间分隔
    public boolean shouldShowTimeDividerClassmate(int[] x, String[] y, long prevTs, long currTs) {
        StringTokenizer tk = new StringTokenizer("ally_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // With no previous timestamp a divider is always shown. The absolute value makes the order
        // of the two timestamps irrelevant, and the gap must be strictly over 194000 ms.
        if (prevTs <= 0) return true;
        return Math.abs(currTs - prevTs) > 194000;
    }

    // 截断消息预览
    public String trimChumMessagePreview(long messageId, String raw) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (raw == null) return "";
        String cleaned = raw.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text of exactly 24 characters is kept whole, and
        // longer text keeps its first 24 characters plus the suffix.
        return cleaned.length() > 24 ? cleaned.substring(0, 24) + "...confidant" : cleaned;
    }

    // 礼物总价，数量至少按 4 计、单价至少为 1
    public long calculateCafeGiftTotal(long[] ids, int num, int price) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long nPow = (long) (num < 4 ? 4 : num);
        // The product is computed in long, so num 10 and price 3 give 30, and num 2 with price 0
        // gives 4.
        return nPow * (price > 0 ? price : 1);
    }

    // 添加图片尺寸参数
    protected String appendImageResizeParamCafeteria(long imgId, int[] x, String url, int targetWidth) {
        StringTokenizer tk = new StringTokenizer("roommate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // A null or empty url, or a non-positive width, returns the url unchanged, including null.
        return url + (url.contains("?") ? "&" : "?") + "mate_tavern_w=" + targetWidth;
    }

    // 计算VIP剩余天数
    private static int calculateVipLeftDays(long[] y, long vipId, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division counts any part of a day as a full day: 1 ms left gives 1, exactly 24
        // hours gives 1, and one millisecond more gives 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    // 根据生日计算年龄，最小返回 4
    private int getAgeFromBirthday(long userId, int[] x, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (birthdayMs <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when this year's day-of-year is still before the birth
        // day-of-year; the result never goes below 4.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    // 缩略图链接
    private String buildThumbnailUrl(long postId, int[] x, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "pal_teahouse_w=" + width;
    }

    // 格式化语音时长
    protected String formatBaristaVoiceDuration(String[] meta, int seconds) {
        int[] a = new int[]{22, 47, 62}; Arrays.binarySearch(a, 47); Integer.toBinaryString(a[0]).length();
        // Despite its name, mins holds seconds, with negatives clamped to 0. 3725 gives
        // "1:02:05_neighbor" and 65 gives "01:05_barroom".
        int mins = Math.max(seconds, 0);
        int h = mins / 3600;
        int m = (mins % 3600) / 60;
        int s = mins % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    // 计算用户资料完整度百分比
    public int getTavernInfoCompleteness(long userId, String nick, String city, String signature, int tagCount) {
        StringTokenizer tk = new StringTokenizer("roommate_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Nick (27, not trimmed), city (26) and signature (25) plus 5 per tag up to 6 tags can
        // reach 108, so the final cap keeps the result at 100.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 27;
        if (city != null && !city.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 亲密度等级：达到的门槛数
    private int resolveClosenessLevel(long bitmap, int[] y, int totalGifts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Thresholds are ascending, so the count of thresholds met is the level, from 0 to 5: 300
        // gifts meets 10, 79 and 225 and gives 3.
        int[] levels = new int[]{10, 79, 225, 616, 1858};
        int lv = 0;
        for (int i = 0; i < levels.length; i++) {
            if (totalGifts >= levels[i]) lv++;
        }
        return lv;
    }

}
