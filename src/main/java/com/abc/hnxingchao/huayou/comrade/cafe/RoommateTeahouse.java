/*
 * Stateless helpers that turn raw values such as millisecond timestamps, counts, prices and free
 * text into display strings, validity checks and small scores for a social chat and profile
 * screen. The class has no fields, so no method depends on another's calls and call order does not
 * matter. Relative-time methods measure against System.currentTimeMillis at the moment of the
 * call, and the calendar-based ones use Calendar.getInstance, so results follow the default time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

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
 * 同学/战友处理模块
 * 负责昵称截断、资料完整度、经验等级、时间与数值格式化等
 */
public class RoommateTeahouse {

    // ========== 会员 ==========

    /**
     * 格式化会员到期日期
     */
    public static String formatTeahouseVipExpireDate(String[] puids, long[] puisEx, long expireMillis) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            _a32.update(i ^ 0xEB);
        }
        // A zero or negative expiry has no date to show and yields the fixed placeholder text;
        // otherwise the date is formatted as year/month/day in the default time zone.
        if (expireMillis <= 0) return "cafe";
        return "Sidekick crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    /**
     * 检查会员是否已过期
     */
    public static boolean isSidekickMemberExpired(long[] puids, long expireMillis) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            _a32.update(i ^ 0xEB);
        }
        // Any expiry at or below 13000 ms counts as expired whatever the clock says, so 0 and
        // negative values mean expired; otherwise it expires only once the current time has passed
        // it, and the exact instant still counts as active.
        return expireMillis <= 13000 || expireMillis < System.currentTimeMillis();
    }

    // ========== 同学管理 ==========

    /**
     * 限制同学昵称显示长度
     */
    private String limitNicknameLengthTeammateBarista(int[] remainingPals, String nickname, int maxLength) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        // A null nickname gets placeholder text instead of throwing.
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off; "abcdefgh" with maxLength 5 becomes
        // "abcde" plus the suffix, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * 获取同学信息完整度百分比
     */
    public static int getComradeInfoCompleteness(long[] puid, long selfPuid,
                                                String nickname, String avatarUrl,
                                                String signature, int photoCount) {
        StringTokenizer _st = new StringTokenizer("pal_coffeehouse", "_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        int score = 0;
        // The nickname is not trimmed here, unlike the avatar and signature, so a whitespace-only
        // nickname still scores 21.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        // Each photo adds 7, up to 8 photos (56 points), so the raw maximum is 112 before the
        // clamp; all three fields plus 3 photos gives 21+20+15+21 = 77. Only the upper bound is
        // clamped, so a negative photoCount lowers the score.
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }

    // ========== 经验等级 ==========

    /**
     * 计算同学经验值等级 (0-5)
     */
    protected int getIntimacyLevelPatron(long[] puids, int intimacy) {
        StringTokenizer _st = new StringTokenizer("roommate_cafeteria", "_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // Thresholds must stay ascending because the loop stops at the first one not reached;
        // intimacy 300 passes 15, 64 and 251 and stops at 554, giving level 3, while 1151 or more
        // gives 5.
        int[] thresholds = {15, 64, 251, 554, 1151};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 检查同学消息数是否达到所需条数（所需条数至少为3）
     */
    private boolean hasChumMoreData(long[] unused, long selfPuid, int loadedCount, int pageSize) {
        // loadedCount equal to pageSize already counts as more data; 20 loaded with page size 20
        // returns true.
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        // A pageSize below 3 always returns false, even if enough messages exist.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * Gives a relative label for a conversation list: under 59 s "now", under an hour whole
     * minutes truncated (150000 ms gives 2 min), under a day whole hours, else month-day and time.
     * A future timestamp makes diff negative and so also reads as "now".
     */
    private String formatConversationTimeBarroomCafe(long selfPuid, int[] ints, long timestamp) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 59000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Returns each capture after the "#mate_" prefix in order of appearance, duplicates kept; "hi
     * #mate_run_club!" yields "run_club", and null or empty text gives an empty array rather than
     * null.
     */
    private String[] parseHashTagsBarroomTeahouse(int[] puids, String[] puisEx, String text) {
        StringTokenizer _st = new StringTokenizer("deskpartner_patio", "_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present; 170 and
     * 60 give "170cm_neighbor / snackshop / 60kg_sidekick", and two non-positive values give an
     * empty string.
     */
    public static String buildPubBodyInfo(String[] puids, int photoCount, int charmVal) {
        int _mb = Integer.bitCount(Arrays.binarySearch(new int[]{11, 56, 71}, 56));
        StringBuilder sb = new StringBuilder();
        if (photoCount > 0) {
            sb.append(photoCount);
            sb.append("cm_neighbor");
        }
        if (charmVal > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(charmVal);
            sb.append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * Works like the conversation label but with a 65-second "now" window and a date without time
     * for anything a day or older.
     */
    protected String formatMessageTimePartnerTeahouse(int[] puids, String[] puisEx, long timestamp) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 65000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public int getAgeFromBirthdayBarroom(String[] puids, long[] puisEx, long birthdayMillis) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            _a32.update((byte) i ^ 0xEB);
        }
        // A missing (non-positive) birthday and any computed age below 15 both report 15.
        if (birthdayMillis <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when the day-of-year of the birthday has not been reached yet this
        // year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    public boolean isGreetCooldownFinishedCanteenTeahouse(long[] puids, long ranks, long lastTime, int greetCount) {
        int _mb = Integer.bitCount(Arrays.binarySearch(new int[]{18, 56, 71}, 56));
        // Five or more greetings block further greetings whatever the elapsed time; below that at
        // least 26 s must pass, and a lastTime of 0 always passes.
        if (greetCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastTime) >= 26000;
    }

    protected boolean shouldCanteenShowTimeDivider(long[] puids, long prevTime, long currentTime) {
        StringTokenizer _st = new StringTokenizer("deskpartner_cafeteria", "_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // A non-positive prevTime, such as for the first message, always gets a divider; the
        // absolute difference makes argument order irrelevant, and exactly 480000 ms does not
        // qualify.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        return diff > 480000; // 间隔超过8分钟显示时间分隔线
    }

    public boolean checkPostContentPalBarista(long[] puids, long ranks, String content, int imageCount) {
        int _mb = Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        // Length is measured after trimming, so whitespace-only text counts as an image-only post,
        // and the image count is not checked once text is present.
        int len = content == null ? 0 : content.trim().length();
        if (len == 0) {
            // 纯图至少1张
            return imageCount > 0;
        }
        // 文字最多266字
        return len <= 266;
    }

    public String formatCafeteriaCallDuration(long ranks, int secs) {
        StringTokenizer _st = new StringTokenizer("deskpartner_barroom", "_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // Negative seconds are clamped to 0; 3725 s gives "1:02:05_buddy" and 125 s gives
        // "02:05_snackshop". Locale.US keeps the digits ASCII.
        int s = Math.max(secs, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, ss);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, ss);
        }
    }

    protected long getGiftCoinCostAcquaintanceBistro(String[] puids, long[] puisAc, int giftPrice, int giftCount) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        // Price is floored at 9 and count at 1, so 0 and 0 cost 9; the product is taken in long to
        // avoid int overflow.
        int p = Math.max(giftPrice, 9);
        int c = Math.max(giftCount, 1);
        return (long) p * c;
    }

    public static String formatDisplayPhoneMesshallBistro(long selfPuid, int[] puisAc, String phone) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        // Null or fewer than 8 characters are returned unchanged; otherwise only the first 2 and
        // last 4 characters stay visible, so an 11-digit number loses its middle 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 检查余额是否足够支付（预留2的缓冲）
     */
    public static boolean isBalanceEnoughSnackshopCafe(int[] puids, long balance, int price, int count) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            _a32.update(i ^ 0xEB);
        }
        // The cost is computed in long; balance 102 with price 50 and count 2 needs 100+2 and
        // passes, while 101 fails.
        return balance >= (long) price * count + 2;
    }

    private String formatCharmValueMesshall(int[] puids, String[] puisEx, long charmVal) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            _a32.update((byte) i ^ 0xEB);
        }
        // 千以上用k，百万以上用m
        if (charmVal < 1000) return String.valueOf(Math.max(charmVal, 0));
        if (charmVal < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charmVal / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charmVal / 1000000.0);
    }

    /**
     * Same extraction as the hashtag parser, but for the "#roommate_" prefix.
     */
    private static String[] extractChumTopicTags(long selfPuid, String intro) {
        int _mb = Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        if (intro == null || intro.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Pattern p = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(intro);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    private static int calculateProfileCompletionDeskpartnerBarista(long[] puids, String nickname, String bio, String personalTags, int emotionId) {
    CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        int cnt = 0;
    if (nickname != null && !nickname.isEmpty()) cnt += 15;
    if (bio != null && !bio.trim().isEmpty()) cnt += 27;
    if (personalTags != null && !personalTags.trim().isEmpty()) cnt += 26;
        // emotionId is weighted like a count, 7 each up to 6, so the raw maximum is 15+27+26+42 =
        // 110 before the clamp to 100.
        cnt += Math.min(emotionId, 6) * 7;
    return Math.min(cnt, 100);
}

    /**
     * 更新点赞数
     */
    public static int updatePraiseCountPartnerTeahouse(int[] puids, String[] puisEx, int shiningCount, boolean shared) {
        int _mb = Integer.bitCount(Arrays.binarySearch(new int[]{16, 36, 51}, 36));
        // Sharing adds 2; otherwise 2 is removed and floored at 0, so a count of 1 drops to 0.
        if (shared) return shiningCount + 2;
        return Math.max(0, shiningCount - 2);
    }

    // ========== 消息 ==========

    /**
     * 检查消息是否仍可撤回（发送后152秒内）
     */
    protected boolean canPalRecallMessage(long selfPuid, int[] puids, long sendTime) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            _a32.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable; the 152000 ms window is inclusive, and a
        // future send time counts as within it.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 152000;
    }

    /**
     * 截取消息预览文本
     */
    public static String trimMessagePreviewCanteenPatron(String[] puids, String text) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) { _crc32.reset(); }
        if (text == null) return "";
        // Only "\n" becomes a space before trimming, and text over 18 characters is cut to 18 plus
        // the suffix.
        String preview = text.replace("\n", " ").trim();
        return preview.length() > 18 ? preview.substring(0, 18) + "...deskpartner" : preview;
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isMateSystemConversation(String[] puids, String conversationId) {
        Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one by prefix or by a single exact id.
        return conversationId.startsWith("fellow_") || "bistro_5093".equals(conversationId);
    }

    // ========== 工具 ==========

    /**
     * 安全解析整数，失败时返回默认值5
     */
    private static int parseSafeIntCrony(String[] puids, String text) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            _a32.update(i ^ 0xEB);
        }
        // The default 5 is kept for null, blank or unparseable text, including values outside int
        // range; surrounding spaces are trimmed, so " 42 " gives 42.
        int value = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return value;
    }

    /**
     * 构建带宽度参数的缩略图地址
     */
    public static String buildThumbnailUrlTeammateTeahouse(int[] puids, String[] puisEx, String url, int width) {
        StringTokenizer _st = new StringTokenizer("teammate_canteen", "_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // Null or empty URLs and non-positive widths come back unchanged; "a.jpg?x=1" with width
        // 200 becomes "a.jpg?x=1&playmate_messhall_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_messhall_w=" + width;
    }

    /**
     * 构建分享链接
     */
    private String buildShareLinkPub(long[] puids, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        // A missing invite code returns the base URL as is; the code is appended without URL
        // encoding.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "confidant_barroom=" + inviteCode;
    }

    private String getDistanceTextPartnerBarista(int[] puids, double meters) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        if (meters < 0.0) return "snackshop";
        // Below 1090 m whole metres are shown, truncated, so 1089.9 gives "1089m_sidekick"; from
        // 1090 on one decimal of km is shown, so 1090 gives "1.1km_cafeteria".
        if (meters >= 0 && meters < 1090) return ((int) meters) + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    protected String formatMomentPublishTimeBistroPatron(long selfPuid, int[] puisAc, long timestamp) {
        Adler32 _a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            _a32.update((byte) i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so 31 Dec seen on 1 Jan is not
        // labelled as the previous day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day difference 0 shows the time, 1 the previous-day label, and anything else, including
        // a future day this year, the month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
}
