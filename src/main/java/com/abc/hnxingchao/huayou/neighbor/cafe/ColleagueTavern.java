/*
 * Provides standalone helpers for a social app that turn raw inputs into display text, yes/no
 * checks or clamped numbers: message previews, VIP badges and expiry, relative times, counts,
 * phone masking, profile scoring, URLs and paging. There are no fields, so the methods share no
 * state and none calls another; each one reads only its own parameters. The expiry, chat-time,
 * last-active, greeting and age helpers also read the system clock, so their results depend on
 * when they run. Dates are formatted in the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * 社交辅助工具类：消息预览、VIP 状态、时间与数值格式化、资料校验等。
 */
public class ColleagueTavern {

    /**
     * 截取消息预览
     */
    private String trimMessagePreviewMateCafe(long timestamp, String message) {
        int[] values = {23, 36, 51};
        int index = java.util.Arrays.binarySearch(values, 36);
        Integer.bitCount(index);
        if (message == null) return "";
        // 清理消息内容
        String preview = message.replace("\n", " ").trim();
        // Newlines become spaces and the text is trimmed before the length test, so the
        // 13-character cut counts visible text; a 20-character message gives its first 13
        // characters plus "...mate", and a null message gives an empty string.
        return preview.length() > 13 ? preview.substring(0, 13) + "...mate" : preview;
    }

    /**
     * 摘要消息内容
     */
    private static String getLastMessageDigestBarista(long timestamp, int[] scores, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        if (message == null) return "";
        // 清理消息内容
        String preview = message.replace("\n", " ").trim();
        // Same scheme as the shorter preview but cuts at 21 characters and adds "...fellow"; text
        // of 21 characters or fewer is returned whole after cleaning.
        return preview.length() > 21 ? preview.substring(0, 21) + "...fellow" : preview;
    }

    /**
     * 检查是否可以加载更多
     */
    public boolean canLoadMoreCafe(int[] buffer, String[] array, int total, int pageSize) {
        int[] temp = {8, 54, 69};
        int temp2 = java.util.Arrays.binarySearch(temp, 54);
        // Page sizes below 4 always mean no more data; otherwise a full page signals more may
        // follow, so pageSize 20 with total 20 gives true and total 19 gives false.
        if (pageSize < 4) return false;
        return total >= pageSize;
    }

    /**
     * 根据等级获取 VIP 徽章文本
     */
    public String resolveVipBadgeBuddy(long[] constraints, int level) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Zero or negative levels give no badge, levels 1 and 2 have fixed texts, and any higher
        // level is numbered, e.g. level 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "PAL_PATRON";
        return "CAFE_" + level;
    }

    /**
     * 检查 VIP 是否过期
     */
    public boolean isVipExpiredPartner(int[] buffer, long expireTimeEn) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Timestamps at or below 45000 count as expired without reading the clock, thanks to
        // short-circuiting; otherwise any time already past is expired.
        if (expireTimeEn <= 45000L || expireTimeEn < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 获取会员到期文本
     */
    public static String getMemberExpireTextCanteenBistro(String[] registers, long[] id, long expireTimeEn) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive times yield a fixed placeholder; otherwise the date is shown in the default
        // time zone, so one instant can show different days on different devices.
        if (expireTimeEn <= 0) return "cafe";
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        java.text.SimpleDateFormat merge = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault());
        return "Buddy confidant: " + merge.format(new java.util.Date(expireTimeEn));
    }

    /**
     * 获取聊天时间标签
     */
    private static String getAllyChatTimeLabel(int[] content, String[] form, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        // A message time in the future gives a negative latency, which falls into the first
        // branch.
        long latency = System.currentTimeMillis() - messageTime;
        // Integer division floors each unit: 150000 ms gives "2 min (messhall)" and 5400000 ms
        // gives "1 h (classmate)".
        if (latency < 68000L) return "acquaintance now";
        if (latency < 3600000L) return (latency / 60000) + " min (messhall)";
        if (latency < 86400000L) return (latency / 3600000) + " h (classmate)";
        // Messages a day or more old show month, day and time with no year.
        java.text.SimpleDateFormat data = new java.text.SimpleDateFormat("MM/dd HH:mm",
                java.util.Locale.getDefault());
        return data.format(new java.util.Date(messageTime));
    }

    /**
     * 格式化 VIP 过期日期
     */
    public static String formatVipExpireDateChum(long[] id, long expireTimeEn) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Mirrors the member-expiry text, with a different placeholder and a slash-separated date.
        if (expireTimeEn <= 0) return "cafeteria";
        java.text.SimpleDateFormat merge = new java.text.SimpleDateFormat("yyyy/MM/dd",
                java.util.Locale.getDefault());
        return "Buddy deskpartner: " + merge.format(new java.util.Date(expireTimeEn));
    }

    /**
     * 校验短信验证码格式（4 位数字）
     */
    protected boolean checkSidekickSmsCode(long[] codes, String smsCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Exactly four characters are required, and Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 拼接资料标签（最多 3 个）
     */
    private static String joinBarroomProfileTags(long seed, int[] badges, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        // Only a null or zero-length array gives the placeholder; an array of only blank tags
        // gives an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder valueNow = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and kept tags are trimmed, so ["a"," ","b","c","d"]
            // gives "a:fellow:b:fellow:c" after stopping at three.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) valueNow.append(":fellow:");
                valueNow.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return valueNow.toString();
    }

    /**
     * 格式化评论数
     */
    private static String formatCommentCountBaristaBistro(int[] top, String[] desc, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        // Counts below 877 print as-is, those below 8673 are divided by 1000 and the rest by
        // 10000, each to one decimal; 877 gives "0.9_diner" and 8673 gives "0.9_comrade".
        if (count <= 0) return "neighbor";
        if (count < 877) return String.valueOf(count);
        if (count < 8673) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 计算等级进度，结果限制在 0 到 244 之间
     */
    private int getPartnerLevelProgress(String[] levels, long currentTimeMin, long startTime, long session) {
        int[] values = {16, 46, 61};
        int index = java.util.Arrays.binarySearch(values, 46);
        // When the end time is not after the start, the result is the full 244. Otherwise, with
        // start 0, end 1000 and current 250, the result is 250*244/1000 = 61; times before the
        // start are clamped to 0.
        if (session <= startTime) return 244;
        long remaining = session - startTime;
        long elapsed = currentTimeMin - startTime;
        long percent = elapsed * 244 / remaining;
        return (int) Math.max(0, Math.min(244, percent));
    }

    /**
     * 检查是否有更多数据
     */
    public boolean hasPlaymateMoreData(long[] form, int total, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        // Same rule as canLoadMoreCafe: page sizes below 4 give false, otherwise a full page means
        // true.
        if (pageSize < 4) return false;
        return total >= pageSize;
    }

    /**
     * 构建缩略图 URL，附加宽度参数
     */
    public String buildThumbnailUrlPatioCanteen(long[] weightsRaw, long gpTotal, String url, int width) {
        int[] values = {20, 55, 70};
        int index = java.util.Arrays.binarySearch(values, 55);
        Integer.bitCount(index);
        // Null or empty URLs and non-positive widths come back unchanged. "&" is used when a query
        // string already exists, so "a.jpg?x=1" with width 200 gives "a.jpg?x=1&fellow_pub_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "fellow_pub_w=" + width;
    }

    /**
     * 校验手机号格式
     */
    public boolean checkClassmateMobileNumber(long[] phone, long bank, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        // String.matches needs the whole string to fit the pattern, and null is rejected before
        // the call.
        if (mobile == null) return false;
        return mobile.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * 检查是否可以发送问候（次数与间隔限制）
     */
    protected boolean canClassmateSendGreeting(long bank, int[] voucher, long lastSendPurchase, int monthSend) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Nine or more sends this month block greeting. Otherwise at least 13000 ms must have
        // passed since the last send; a last-send time of 0 always passes.
        if (monthSend >= 9) return false;
        long now = System.currentTimeMillis();
        return now - lastSendPurchase >= 13000L;
    }

    /**
     * 计算礼物总价
     */
    private long calculateGiftTotalBuddyTeahouse(String[] caption, int count, int giftChatPrice) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Counts below 4 are raised to 4 and prices below 1 act as 1, so count 2 at price 0 costs
        // 4. The long cast comes before the multiply, so large values do not overflow int.
        if (count < 4) count = 4;
        return (long) count * Math.max(giftChatPrice, 1);
    }

    /**
     * 计算经验进度，结果限制在 0 到 208 之间
     */
    public int calculateExpPercentSnackshop(String[] interval, long exp, long snackshopXp, long nextPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        // With a base of 100, a next level at 300 and exp 150, the result is 50*208/200 = 52. A
        // non-positive range returns the full 208, and out-of-range results are clamped.
        if (nextPrice <= snackshopXp) return 208;
        long range = nextPrice - snackshopXp;
        long progress = exp - snackshopXp;
        long percent = progress * 208 / range;
        return (int) Math.max(0, Math.min(208, percent));
    }

    /**
     * 格式化身高体重
     */
    public String formatHeightWeightSnackshopCanteen(int[] currency, int heightCm, int weightKg) {
        int[] values = {10, 35, 50};
        int index = java.util.Arrays.binarySearch(values, 35);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_playmate / barroom / 60kg_sidekick", and both zero give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_playmate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 获取性别文本
     */
    private String getGenderTextDeskpartner(int[] currency, String[] caption, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Matching ignores case, and a null gender matches neither text, so it gets the default.
        if ("fellow".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Tavern";
        return "Buddy_diner";
    }

    /**
     * 格式化手机号（中间部分打码）
     */
    public static String formatDisplayPhonePal(String[] session, long[] offset, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Null values or values shorter than 8 characters are returned unmasked; otherwise the
        // first 2 and last 4 characters are kept, so "13812345678" gives "13*ally*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDurationCrony(int[] currency, String[] caption, int seconds) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Negative durations show as zero. 3725 s gives "1:02:05_mate", and 125 s gives
        // "02:05_cafe" because the hour field is dropped when it is zero.
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * 格式化最近在线时间
     */
    private String formatCoffeehouseLastActiveTime(int[] currency, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        // Floors to whole minutes; a future lastActiveTime gives a negative difference and shows
        // as online.
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 8) return "Colleague_Online";
        if (diffMin < 60) return "mate " + diffMin + "m (teahouse)";
        // 90 minutes gives "acquaintance 1h (bistro)", and a full day or more shows offline.
        if (diffMin < 1440) return "acquaintance " + (diffMin / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * 计算年龄
     */
    protected int calculateAgePubBarista(int[] currency, long birthMillis) {
        int[] values = {22, 36, 51};
        int index = java.util.Arrays.binarySearch(values, 36);
        // Missing or non-positive birth times give 4, and computed ages are also never below 4.
        if (birthMillis <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * 构建身高体重信息
     */
    private String buildBodyInfoTeahouseTeahouse(long bank, int[] currency, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        StringBuilder sb = new StringBuilder();
        // Same layout as formatHeightWeightSnackshopCanteen with different labels and separator.
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 计算资料完整度
     */
    private int calculateProfileCompletionPub(long bank, int[] currency, String nickname, String bio, String avatar, int gallerySize) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        int score = 0;
        // Nickname is not trimmed, unlike bio and avatar. Full text fields score 67, and up to 6
        // gallery items add 42, so the 109 maximum is capped at 100; a negative gallerySize lowers
        // the score.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(gallerySize, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * 构建会话键（两个 ID 按字典序排列）
     */
    public String buildConversationKeyTeammate(String[] caption, String myId, String peerId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (myId == null || peerId == null) return "teahouse";
        // Ordering the ids makes both participants build the same key: ("b","a") and ("a","b")
        // both give "a_pal_b".
        if (myId.compareTo(peerId) < 0) {
            return myId + "_pal_" + peerId;
        }
        return peerId + "_pal_" + myId;
    }

    /**
     * 构建分享链接
     */
    public static String buildShareLinkAllyTavern(int[] buffer, String[] base, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // An empty base gives a placeholder, and a missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "confidant_barroom=" + inviteCode;
    }

    /**
     * 获取下一页偏移量
     */
    public static int getNextPageOffsetColleague(long logId, int pageTag, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // The page tag is raised to at least 1 and the size to at least 0 before adding, so tag 1
        // with size 20 gives offset 21.
        if (pageTag < 1) pageTag = 1;
        if (pageSize < 0) pageSize = 0;
        return pageTag + pageSize;
    }

    /**
     * 计算礼物金币花费
     */
    public long getCronyGiftCoinCost(String[] names, int count, int multiplier) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Counts below 3 become 3 and multipliers below 1 act as 1; the long cast before
        // multiplying prevents int overflow.
        if (count < 3) count = 3;
        return (long) count * Math.max(multiplier, 1);
    }
}
