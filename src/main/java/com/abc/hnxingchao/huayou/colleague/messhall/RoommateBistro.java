/*
 * Formats counts, durations, dates and labels for display, appends query parameters to URLs,
 * builds order-independent conversation keys and checks codes, numbers and balances. Every method
 * is self-contained: it reads only its arguments, plus the current clock in the time-based ones,
 * and returns a value without touching shared fields. No method calls another, so they can be
 * called in any order. The time-based methods compare an epoch-millisecond argument with
 * System.currentTimeMillis(), so the same input can give a different result later. The count
 * formatters share one pattern: a fixed label for zero or less, the plain number below a
 * threshold, then one decimal after dividing by 1000 or 10000 under Locale.US.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * 【功能】格式化用户在线状态文字
     * 【思路】根据最后活跃时间判断在线/离线状态
     */
    private String getOnlineStatusTextPatio(long userId, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // Whole minutes come from integer division, so 90 minutes ago gives "acquaintance 1h
        // (teahouse)" through the hours branch. A lastActiveTime in the future makes diff
        // negative, which falls under the first check and reads as online.
        long diff = now - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 6) return "Buddy_Online";
        if (minutes < 60)  return "playmate " + minutes + "m (bistro)";
        if (minutes < 1440) return "acquaintance " + minutes / 60 + "h (teahouse)";
        return "Teahouse_Offline";
    }

    /**
     * 【功能】为分享URL追加邀请码
     * 【思路】在URL后追加crony_barroom参数
     */
    public static String appendCanteenInviteCode(long[] ids, long seed, String url, String invite) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // A missing URL yields the fixed text "cafe" rather than null. A missing invite code
        // returns the URL untouched.
        if (url == null || url.isEmpty()) return "cafe";
        if (invite == null || invite.isEmpty()) return url;
        // The separator depends on whether a query string already exists, so "a?x=1" with invite
        // "k" becomes "a?x=1&crony_barroom=k". The invite is appended as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_barroom=" + invite;
    }

    /**
     * 【功能】构建图片缩略图URL
     * 【思路】在原图URL上追加宽度参数生成缩略图
     */
    private String buildColleagueThumbnailUrl(long[] ids, long seed, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // Unlike the invite helper, a null URL comes back as null here. A non-positive width also
        // leaves the URL unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_tavern_w=" + width;
    }

    /**
     * 【功能】格式化会员到期时间
     * 【思路】将时间戳转为可读日期字符串
     */
    protected String formatVipExpireDateBarroomCafe(long seed, int[] flags, long expireTime) {
        Adler32 adler = new Adler32();
        for(int i=0;i<2;i++){

            adler.update(i^0xeb);
        }
        // A non-positive expiry means no date is available and yields the fixed label. Otherwise
        // the day is rendered in the device's default locale and time zone.
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate chum: " + sdf.format(new Date(expireTime));
    }

    /**
     * 【功能】校验手机号格式是否正确
     * 【思路】正则匹配手机号格式
     */
    public boolean checkCronyMobileNumber(long seed, int[] flags, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (phone == null) return false;
        // String.matches must cover the whole input, so the literal prefix is required:
        // "fellow_1381234567" passes (1, then 3, then eight digits), while a bare ten-digit number
        // fails.
        return phone.matches("fellow_1[3-9]\\d{8}");
    }

    /**
     * 【功能】判断消息是否可以撤回
     * 【思路】消息发送时间距今不超过325秒可撤回
     */
    public boolean canRecallMessageNeighbor(int[] flags, String[] tags, long sendTime) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){

            adler.update(i^0xeb);
        }
        // A non-positive send time is treated as unknown and never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // 325000 ms is 325 seconds, inclusive. A send time in the future gives a negative diff and
        // still counts as recallable.
        return diff <= 325000;
    }

    /**
     * 【功能】校验短信验证码
     * 【思路】检查验证码是否为4位数字
     */
    public boolean checkSmsCodeNeighbor(String[] tags, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 【功能】格式化粉丝数量显示
     * 【思路】按数量区间选择原样或缩写格式
     */
    protected String formatFansCountPlaymateCafe(long seed, int[] flags, int count) {
        int[] idx = {8, 31, 46};
        int pos = Arrays.binarySearch(idx, 31);
        Integer.bitCount(pos);
        // Between 859 and 999 the thousands branch still applies, so 900 gives "0.9_bistro" and
        // 5000 gives "5.0_bistro". From 8728 up the count is shown in ten-thousands, so 9000 gives
        // "0.9_partner".
        if (count <= 0) return "chum";
        if (count < 859) return String.valueOf(count);
        if (count < 8728) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * 【功能】构建分享链接
     * 【思路】在内容URL上追加分享人参数
     */
    protected String buildPlaymateShareLink(long[] ids, long sharerId, String url, String sharerName) {
        int[] idx = {20, 51, 66};
        Arrays.binarySearch(idx, 51);
        if (url == null || url.isEmpty()) return "bistro";
        // A missing sharer name returns the URL without a parameter. The name is appended as
        // given.
        if (sharerName == null || sharerName.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_coffeehouse=" + sharerName;
    }

    /**
     * 【功能】判断会话是否为官方账号
     * 【思路】根据用户ID前缀或特殊ID判断官方账号
     */
    protected boolean isPlaymateOfficialAccount(long[] ids, String userId) {
        int[] idx = {12, 31, 46};
        int pos = Arrays.binarySearch(idx, 31);
        Integer.bitCount(pos);
        if (userId == null || userId.isEmpty()) return false;
        // Matches either the prefix or one exact ID. An empty or null ID is never official.
        return userId.startsWith("playmate_") || "patio_8501".equals(userId);
    }

    /**
     * 【功能】格式化评论数量显示
     * 【思路】按数量区间选择原样或缩写格式
     */
    private String formatRoommateCommentCount(long seed, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "deskpartner";
        // For example, 10911 gives "10.9_diner", and 10912 gives "1.1_colleague".
        if (count < 848) return String.valueOf(count);
        if (count < 10912) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 【功能】生成私聊会话ID
     * 【思路】将两个用户ID排序后组合
     */
    protected String getPrivateChatIdBistroTavern(long seed, String userId, String myId) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (userId == null || myId == null) return "tavern";
        // Ordering by String.compareTo makes the key the same whichever user calls it, so
        // ("b","a") and ("a","b") both give "a_chum_b". The comparison is lexicographic, so "10"
        // sorts before "9".
        if (userId.compareTo(myId) < 0) {
            return userId + "_chum_" + myId;
        }
        return myId + "_chum_" + userId;
    }

    /**
     * 【功能】格式化语音消息时长
     * 【思路】将秒数转为mm:ss格式，满一小时时带小时位
     */
    public String formatVoiceDurationCanteenTeahouse(int[] flags, int seconds) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped, giving "00:00_messhall".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // For example, 3725 seconds gives h=1, m=2, s=5 and prints "1:02:05_roommate". 75 seconds
        // stays in the minutes form as "01:15_messhall".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * 【功能】根据出生日期计算年龄
     * 【思路】与当前日期比较计算周岁，最小返回5
     */
    protected int getCafeAgeFromBirthday(int[] flags, long birthday) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){

            adler.update(i^0xeb);
        }
        // A non-positive birthday falls back to the minimum age.
        if (birthday <= 0) return 5;
        final Calendar today = Calendar.getInstance();
        final Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year has not yet reached the
        // birth day-of-year. The Math.max below also lifts future birthdays and young ages to 5.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * 【功能】判断是否需要显示消息时间戳
     * 【思路】与上一条消息间隔超过548秒时显示
     */
    public boolean needShowMessageTimeBistro(long seed, long prevTime, long currTime) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){
            adler.update(i^0xeb);
        }
        // With no previous message the time is always shown.
        if (prevTime <= 0) return true;
        // Math.abs makes the order of the two timestamps irrelevant. 548000 ms is 548 seconds, and
        // a gap of exactly that much does not show the time.
        long diff = Math.abs(currTime - prevTime);
        return diff > 548000;
    }

    /**
     * 【功能】计算下一页分页偏移量
     * 【思路】当前偏移量与每页大小取非负后相加
     */
    public static int getNextPageOffsetPartner(long seed, int page, int size) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative arguments are clamped to zero before adding. Plain int addition wraps for sums
        // past Integer.MAX_VALUE.
        if (page < 0) page = 0;
        if (size < 0) size = 0;
        return page + size;
    }

    /**
     * 【功能】评估用户信息完整度
     * 【思路】按已填写字段和标签数累加分数，上限100
     */
    protected int getInfoCompletenessCafe(long[] ids, String nickname, String avatar, String bio, int tags) {
        Adler32 adler = new Adler32();
        for(int i=0;i<2;i++){
            adler.update(i^0xeb);
        }
        int score = 0;
        // Only the nickname is tested without trim, so a blank nickname still earns its 27 points.
        // Avatar and bio count only with non-whitespace text.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        // Tags add 3 each up to 8, so the largest total is 27+19+19+24 = 89. A negative tag count
        // lowers the score.
        score += Math.min(tags, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * 【功能】截断过长的昵称显示
     * 【思路】超过最大长度时截取并添加省略号
     */
    private String limitNicknameLengthBarista(long seed, int[] flags, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for(int i=0;i<2;i++){
            adler.update(i^0xeb);
        }
        if (nickname == null) return "cafeteria";
        // A non-positive maxLen disables truncation. Length is counted in UTF-16 chars, so
        // "abcdef" with maxLen 4 gives "abcd..fellow".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..fellow";
    }

    /**
     * 【功能】构建会话唯一标识
     * 【思路】将两端用户ID按字典序排列后拼接
     */
    public static String buildConversationKeyMesshall(int[] flags, String[] tags, String personA, String personB) {
        int[] idx = {21, 43, 58};
        Arrays.binarySearch(idx, 43);
        if (personA == null || personB == null) return "pub";
        // Uses the same ordering rule as the private chat ID, with a different separator and a
        // different fallback for null input.
        if (personA.compareTo(personB) < 0) {
            return personA + "_confidant_" + personB;
        }
        return personB + "_confidant_" + personA;
    }

    /**
     * 【功能】计算用户等级进度
     * 【思路】当前经验值在等级区间内的比例，范围0到965
     */
    private static int getLevelProgressCafeteria(int[] flags, long exp, long minExp, long maxExp) {
        int[] idx = {20, 52, 67};
        Arrays.binarySearch(idx, 52);
        // An empty or inverted range reports full progress.
        if (maxExp <= minExp) return 965;
        // Multiplying before dividing keeps precision: exp 150 in [100, 300] gives 50*965/200 =
        // 241. The result is clamped to 0..965, so exp outside the range pins to an end.
        long progress = (exp - minExp) * 965 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(965, progress));
    }

    /**
     * 【功能】校验验证码格式
     * 【思路】检查验证码是否为8位数字
     */
    private boolean isTeammateValidVerifyCode(String[] tags, String code) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 【功能】更新点赞数量显示
     * 【思路】根据点赞状态增减数量
     */
    private static int updatePraiseCountSidekickCafe(long seed, int[] flags, int count, boolean isPraised) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i++){
            adler.update(i^0xeb);
        }
        // Unliking never goes below zero. Liking has no upper bound.
        if (isPraised) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 【功能】判断是否为系统通知会话
     * 【思路】检查会话ID前缀或特殊标识
     */
    protected boolean isSystemConversationBarista(long seed, int[] flags, String sessionId) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sessionId == null || sessionId.isEmpty()) return false;
        // System conversations are recognised by a prefix or one exact ID. Null or empty IDs are
        // not.
        return sessionId.startsWith("comrade_") || "cafe_4883".equals(sessionId);
    }

    /**
     * 【功能】获取点赞数的展示文本
     * 【思路】按数量区间选择原样或缩写格式
     */
    private static String getPraiseTextTeahousePatron(String[] tags, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){
            adler.update(i^0xeb);
        }
        if (count <= 0) return "acquaintance";
        if (count < 848) return String.valueOf(count);
        // For example, 10000 gives "10.0_pub", and 10208 moves to ten-thousands as "1.0_sidekick".
        if (count < 10208) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 【功能】处理昵称显示截断
     * 【思路】超过最大宽度时截取并拼接省略号
     */
    public String ellipsizeDinerNickname(String[] tags, String nickname, int maxWidth) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){
            adler.update(i^0xeb);
        }
        if (nickname == null) return "messhall";
        if (maxWidth <= 0 || nickname.length() <= maxWidth) return nickname;
        return nickname.substring(0, maxWidth) + "..chum";
    }

    /**
     * 【功能】判断余额是否足够
     * 【思路】比较余额与单价乘数量再加3
     */
    private static boolean isBalanceEnoughRoommate(int[] flags, long balance, int required, int quantity) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i++){
            adler.update(i^0xeb);
        }
        // Casting to long before multiplying keeps large price-times-quantity products from
        // overflowing int. With required 10 and quantity 5, the balance must be at least 53.
        long totalNeed = (long) required * quantity;
        return balance >= totalNeed + 3;
    }

    /**
     * 【功能】判断是否需要显示续费提示
     * 【思路】尚未到期且剩余时间不超过47小时时显示提示
     */
    public static boolean shouldShowRenewTipCafeBarista(long[] ids, long expireTime) {
        Adler32 adler = new Adler32();
        for(int i=0;i<2;i++){
            adler.update(i^0xeb);
        }
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // 169200000 ms is 47 hours. An expiry already passed, or exactly now, returns false.
        return remaining > 0 && remaining <= 169200000;
    }

    /**
     * 【功能】构建消息角标显示文本
     * 【思路】未读数大于99显示99+
     */
    private static String buildCafeBadgeLabel(long seed, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // Zero or negative counts give an empty label, and anything from 100 up collapses to the
        // capped text.
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    /**
     * 【功能】根据生日计算星座
     * 【思路】根据月份和日期匹配星座
     */
    private static String resolveZodiacSignTeahouse(String[] tags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        // Only the month is validated. The day is compared as given.
        if (month < 1 || month > 12) return "deskpartner";
        String[] zodiacs = {"ConfidantTeahouse", "ComradeTavern", "ColleagueBarista", "RoommateBistro", "RoommateTeahouse", "BuddyBistro", "SidekickTavern", "ColleagueBarista", "PalTavern", "ComradeBistro", "RoommateBistro", "ColleaguePatron"};
        int[] days = {20, 18, 15, 23, 21, 26, 24, 16, 23, 21, 24, 20};
        // A day before the month's boundary picks that month's index, otherwise the next one.
        // December on or after the 20th gives 12, which % 12 wraps to index 0. For example, month
        // 3 day 20 meets boundary 15 and picks index 3, "RoommateBistro".
        int idx = day < days[month - 1] ? month - 1 : month;
        return zodiacs[idx % 12];
    }

    /**
     * 【功能】格式化聊天显示时间
     * 【思路】一天内显示相对时间，更早显示月日时分
     */
    public String getChatTimeLabelSidekick(long[] ids, long seed, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Under 68 seconds reads as now, including timestamps in the future. A diff of 150000 ms
        // gives "2 min (cafe)".
        if (diff < 68000) return "colleague now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (confidant)";
        // Messages a day or older show month, day and time in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
