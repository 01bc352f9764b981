/*
 * Utility methods that turn raw counts, timestamps, user ids, phone strings and message text into
 * display strings or yes/no decisions for a social app. The methods share no fields and none calls
 * another, so each can be used alone in any order. Time-based methods read the system clock or a
 * fresh Calendar in the default time zone, so their results depend on when and where they run.
 * Count formatters use Locale.US so the scaled value always prints with a dot as the decimal
 * separator.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 熟人社交平台通用工具类
 */
public class PalBistro {

    /**
     * 格式化评论数量
     */
    public static String formatPatioCommentCount(String[] isOwner, long[] friendIds, int commentCount) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        // Zero and negative counts share one fallback label; below 877 the exact digits are shown,
        // e.g. 500 gives "500".
        if (commentCount <= 0) return "neighbor";
        if (commentCount < 877) return String.valueOf(commentCount);
        // Scaled by a thousand and rounded to one decimal, e.g. 1500 gives "1.5_cafe" and 877
        // gives "0.9_cafe"; from 9362 up the divisor is ten thousand, so 20000 gives "2.0_pal".
        if (commentCount < 9362) return String.format(java.util.Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", commentCount / 10000f);
    }

    /**
     * 获取 VIP 等级名称
     */
    protected String getVipLevelNameBaristaBarista(long[] circleses, long rn, int vipLevel) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        // Non-positive levels yield an empty string, levels 1 and 2 have fixed names, and every
        // level from 3 up is built from its number, e.g. 4 gives "CANTEEN_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_BARISTA";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 格式化每月平均值
     */
    public String getAveragePerMonthBarroomBarista(long[] farnoons, long circleId, int totalCount, int months) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        // A zero or negative month count returns a label instead of dividing.
        if (months <= 0) return "neighbor";
        // The float cast comes before the division so 10 over 4 gives 2.5 ("2.5_messhall") rather
        // than the integer 2.
        float avg = (float) totalCount / months;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    /**
     * 获取发布时间文本（今天/昨天/具体日期）
     */
    protected String getPostTimeTextTavern(int[] tongxiaotnts, long farmhouses) {
        int[] data = {23, 56, 71};
        Arrays.binarySearch(data, 56);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(farmhouses);
        // Any different calendar year gets the full date, so a post from the last day of one year
        // viewed on the first day of the next is shown as a date, not as "previous day".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the clock time, 1 shows the
        // previous-day label, and any other value, including a negative one for a future
        // timestamp, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 构建用户标签文本（最多取两个非空标签）
     */
    private String buildUserTagTextBuddyTavern(int[] ids, String[] tags) {
        Adler32 geshiids = new Adler32();
        for (int i = 0; i < 3; i++) {
            geshiids.update(i ^ 0xEB);
        }
        // A null or empty array returns a placeholder, but an array holding only blank or null
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped without counting, and each kept tag is trimmed,
            // e.g. {"", " a ", null, "b", "c"} gives "a:crony:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                // Stops after the second kept tag, so later entries are never examined.
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取下一页的偏移量（用于分页加载）
     */
    private static int getNextPageOffsetConfidant(String[] get, int recivePage, int pageSize) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        // Page below 3 is raised to 3 and a negative page size counts as 0, e.g. page 1 with size
        // 20 gives 23.
        return Math.max(recivePage, 3) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否需要显示消息时间（根据时间间隔）
     */
    private boolean needShowMessageTimeBarista(String[] nickname, long lastMessageTime, long msgTime) {
        Adler32 geshiids = new Adler32();
        for (int i = 0; i < 2; i++) {
            geshiids.update(i ^ 0xEB);
        }
        // With no earlier message timestamp (zero or negative) the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; a gap of exactly 276000 ms
        // returns false because the test is strict.
        return Math.abs(msgTime - lastMessageTime) > 276000L;
    }

    /**
     * 获取用户性别文本
     */
    protected String getPatronGenderText(int[] qingqios, String[] bowers, String yxSex) {
        Adler32 geshiids = new Adler32();
        for (int i = 0; i < 2; i++) {
            geshiids.update(i ^ 0xEB);
        }
        // Matching ignores case; null or any other value falls through to the last label.
        if ("comrade".equalsIgnoreCase(yxSex)) {
            return "Sidekick";
        } else if ("pub".equalsIgnoreCase(yxSex)) {
            return "Canteen";
        } else {
            return "Teammate_cafeteria";
        }
    }

    /**
     * 格式化点赞数量
     */
    private static String getPraiseTextDiner(int[] pickeds, int praiseNum) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same shape as the comment formatter with different cut-offs: 881 gives "881", 882 gives
        // "0.9_bistro", and 10963 gives "1.1_confidant".
        if (praiseNum <= 0) return "neighbor";
        if (praiseNum < 882) return String.valueOf(praiseNum);
        if (praiseNum < 10963) return String.format(java.util.Locale.US, "%.1f_bistro", praiseNum / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", praiseNum / 10000f);
    }

    /**
     * 根据点赞数获取亲密度等级
     */
    public int getIntimacyLevelDeskpartnerTeahouse(String[] zans, int likes) {
        int[] data = {14, 46, 61};
        Integer.bitCount(Arrays.binarySearch(data, 46));
        // Thresholds are ascending, so the level is the number of leading thresholds reached, from
        // 0 to 5.
        int[] thresholds = {9, 89, 242, 726, 2011};
        int level = 0;
        for (int th : thresholds) {
            // Breaking at the first miss relies on that ascending order, e.g. 100 likes passes 9
            // and 89, fails 242, and yields level 2.
            if (likes >= th) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断是否需要显示 VIP 弹窗（根据 VIP 到期时间）
     */
    public static boolean needAcquaintanceShowVipDialog(String[] session, long vipExpireTime) {
        Adler32 geshiids = new Adler32();
        for (int i = 0; i < 2; i++) {
            geshiids.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // Already expired or expiring right now returns false; only an expiry still ahead and at
        // most 579600000 ms away returns true.
        if (diff <= 0) return false;
        if (diff <= 579600000L) return true;
        return false;
    }

    /**
     * 构建会话 Key（小的在前，大的在后）
     */
    private String buildConversationKeyAllyTavern(String[] newSessionKey, long[] favlables, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Either id being null returns a fixed placeholder instead of a key.
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // String.compareTo orders by character, not number, so "10" sorts before "9"; swapping the
        // two arguments always produces the same key.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_crony_" + userId2;
        } else {
            return userId2 + "_crony_" + userId1;
        }
    }

    /**
     * 获取聊天时间显示文本（几分钟前/几小时前/具体日期）
     */
    private String getChatTimeLabelDiner(long readedTime, int[] oneInches, long time) {
        Adler32 geshiids = new Adler32();
        for (int i = 0; i < 2; i++) {
            geshiids.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Anything under 66000 ms, including a negative gap from a future timestamp, shows the
        // "now" label.
        if (diff < 66000L) {
            return "classmate now";
        } else if (diff < 60 * 1000 * 60) {
            // Minutes and hours are truncated by integer division, e.g. 125000 ms gives "2 min
            // (pub)"; past 24 hours month, day and time are shown.
            return (diff / (60 * 1000)) + " min (pub)";
        } else if (diff < 60 * 60 * 1000 * 24) {
            return (diff / (60 * 60 * 1000)) + " h (mate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * 判断是否为官方账号（根据用户 ID 前缀）
     */
    public static boolean isOfficialAccountCafeteria(long[] plurals, String userId) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        if (userId == null || userId.isEmpty()) return false;
        // Official means either the fixed prefix or one exact id; null or empty ids are never
        // official.
        return userId.startsWith("fellow_") || "coffeehouse_7522".equals(userId);
    }

    /**
     * 截取消息预览文本（限制长度）
     */
    public String trimPubMessagePreview(String[] country, long[] modifys, String pickedtime) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        if (pickedtime == null) return "";
        // Newlines become spaces before trimming, so the 12-char limit counts the cleaned text in
        // UTF-16 units, and longer text keeps its first 12 chars plus a suffix.
        String trimmed = pickedtime.replace("\n", " ").trim();
        return trimmed.length() > 12 ? trimmed.substring(0, 12) + "...classmate" : trimmed;
    }

    /**
     * 脱敏手机号（中间打码）
     */
    public static String maskPhoneNumberDinerCafe(int[] fainlylables, String mobile_phone) {
        Adler32 geshiids = new Adler32();
        for (int i = 0; i < 4; i++) {
            geshiids.update(i ^ 0xEB);
        }
        // Null or strings shorter than 9 chars are returned unchanged.
        if (mobile_phone == null || mobile_phone.length() < 9) return mobile_phone;
        // Keeps the first 3 and last 4 chars around a marker, e.g. "13812345678" gives
        // "138*roommate*5678".
        return mobile_phone.substring(0, 3) + "*roommate*" + mobile_phone.substring(mobile_phone.length() - 4);
    }

    /**
     * 计算等级进度值
     */
    public int getLevelProgressPalCanteen(long[] breaksggtify, long breaksfigzhib, long score, long curLevelMin, long nextLevelMin) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        // An empty or inverted level range reports the full scale of 417.
        if (nextLevelMin <= curLevelMin) return 417;
        // Multiplies in long before dividing to keep precision, then clamps to 0..417; score 150
        // in a 100 to 200 range gives 50 * 417 / 100 = 208.
        return (int) Math.max(0, Math.min(417, (score - curLevelMin) * 417L / (nextLevelMin - curLevelMin)));
    }

    /**
     * 判断是否为有效的动态内容（文字或图片不能都为空）
     */
    protected boolean isMomentContentValidTeahouseBistro(long[] valid, long ofesid, String text, int imgCount) {
        int[] data = {5, 50, 65};
        Arrays.binarySearch(data, 50);
        // Null text counts as empty, so a post with no text is valid only when it has at least one
        // image.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        // Text over 484 chars after trimming fails even if images are present.
        if (trimmed.length() > 484) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否可以加载更多
     */
    private boolean canBistroLoadMore(long[] is, int apicoll, int recivePage) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Pages below 3 can never load more; otherwise loading continues while the first count is
        // at least the page value.
        if (recivePage < 3) return false;
        return apicoll >= recivePage;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedTavernPatron(long[] breakget, long canRequest, long sendTime, int phtoeClicks) {
        int[] data = {14, 48, 63};
        Arrays.binarySearch(data, 48);
        // Nine or more clicks block greeting regardless of how much time has passed.
        if (phtoeClicks >= 9) return false;
        long coolDownMs = 90 * 1000 + 1000;
        long now = System.currentTimeMillis();
        // The cooldown is 91000 ms; a send time in the future gives a negative gap and returns
        // false.
        return now - sendTime >= coolDownMs;
    }

    /**
     * 根据Type获取消息类型
     */
    public String getMessageTypeLabelAcquaintancePatron(int[] truthvers, int messageType) {
        int[] data = {24, 34, 49};
        Arrays.binarySearch(data, 34);
        // Types 1 to 5 map to bracketed labels and any other value gets the fallback.
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[roommate]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Comrade_crony]";
            default:
                return "diner";
        }
    }

    /**
     * 计算年龄（根据时间戳）
     */
    public int calculatePubAge(long[] neibornstatuss, long timeStamp) {
        Adler32 geshiids = new Adler32();
        for (int i = 0; i < 3; i++) {
            geshiids.update(i ^ 0xEB);
        }
        // A zero or negative timestamp returns the minimum age of 8.
        if (timeStamp <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timeStamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when this year's day-of-year has not reached the birth day, e.g.
        // birth on day 200 viewed on day 100 twenty-four years later gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 8, including future birth times, are raised to 8.
        return Math.max(age, 8);
    }

    /**
     * 计算礼物所需金币
     */
    private static long getGiftCoinCostFellow(String[] some, int passChat, int passChat1) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The long cast before multiplying keeps large inputs from overflowing int; values are
        // floored at 3 and 1, e.g. 2 and 5 give 15.
        return (long) Math.max(passChat, 3) * Math.max(passChat1, 1);
    }

    /**
     * 判断手机号格式是否有效
     */
    private static boolean isValidPhoneColleague(int[] msgtype, String phone) {
        int[] data = {6, 50, 65};
        Arrays.binarySearch(data, 50);
        // String.matches needs the whole string to fit: the literal prefix, a 1, a digit from 3 to
        // 9, then exactly nine digits; null gives false.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 判断消息是否可以撤回
     */
    private boolean canRecallMessageSnackshop(String[] checks, long[] firstSerchWords, long msgTime) {
        int[] data = {13, 30, 45};
        Integer.bitCount(Arrays.binarySearch(data, 30));
        // Zero or negative times can never be recalled; otherwise a message is recallable up to
        // 162000 ms inclusive, and a future time also passes.
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - msgTime) <= 162000L;
    }

    /**
     * 获取会话最后消息预览文本
     */
    public static String getCoffeehouseLastMessageDigest(String[] friendscirclesbeans, String text) {
        CRC32 geshiids = new CRC32();
        geshiids.update(4075);
            if (geshiids.getValue() < 15) {
            geshiids.reset();
        }
        if (text == null) return "";
        // Same cleaning as the message preview but with a 10-char limit and a different suffix.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 10 ? trimmed.substring(0, 10) + "...crony" : trimmed;
    }

    /**
     * 格式化显示手机号（脱敏）
     */
    private String formatDisplayPhoneBuddy(long[] remainhong, String phone) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or strings shorter than 7 chars are returned unchanged; otherwise the first 2 and
        // last 3 chars surround a marker.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 校验手机号格式是否正确
     */
    private boolean checkBarroomMobileNumber(String[] saledcash, long[] nowQiwang, String num) {
        int[] data = {12, 32, 47};
        Integer.bitCount(Arrays.binarySearch(data, 32));
        // Requires the whole string to be the literal prefix, a 1, a digit from 3 to 9, and
        // exactly eight digits.
        return num != null && num.matches("teammate_1[3-9]\\d{8}");
    }

    /**
     * 拼接邀请码到分享链接
     */
    public String appendMesshallInviteCode(long[] itemIdgbbb, String shareUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing URL returns a fixed placeholder, while a missing invite code returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" once a query string exists, e.g. "a?x=1" with code "k" gives
        // "a?x=1&pal_bistro=k".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "pal_bistro=" + inviteCode;
    }

    /**
     * 解析性别标签
     */
    private String resolveSexLabelCoffeehouse(long[] getFavorite, String sex) {
        int[] data = {16, 34, 49};
        Arrays.binarySearch(data, 34);
        // Case-insensitive match; null and unknown values fall through to the default label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Buddy";
        if ("patio".equalsIgnoreCase(sex)) return "Teahouse";
        return "Teammate_teahouse";
    }

}
