/*
 * Stateless helper methods for a friend and chat feature that turn timestamps, counts, levels and
 * membership data into display text, flags and small sums. The class has no fields, so each method
 * works only from its arguments and, where time matters, the current system clock in milliseconds.
 * No method calls another, and they can be called in any order. Several methods take arrays or ids
 * that their bodies never read.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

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

public class TeammateTeahouse {

    /** 搭子/朋友场景：在线状态（分钟级文案） */
    @SuppressWarnings("unused")
    private String getOnlineStatusTextAlly(long[] ids, long lastOnlineTime) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Integer division truncates to whole minutes, so 90 minutes gives "crony 1h (messhall)".
        // A lastOnlineTime in the future makes diff negative, which lands in the online branch.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 6) return "Teammate_Online";
        if (diff < 60) return "acquaintance " + diff + "m (cafe)";
        if (diff < 1440) return "crony " + (diff / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    /** 搭子/朋友场景：会员包价格折算 */
    @SuppressWarnings("unused")
    public int getDinerVipPackagePrice(String[] names, long[] ids, int originPrice, int discountValue) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Clamping to 0..102 keeps the result between 0 and originPrice. Multiplying before
        // dividing keeps integer precision: price 500 with value 51 gives 500*51/102 = 250.
        int v = discountValue; if (v < 0) v = 0; if (v > 102) v = 102;
        return originPrice * v / 102;
    }

    /** 搭子/朋友场景：搭子会员是否过期 */
    @SuppressWarnings("unused")
    private boolean isDeskpartnerVipExpired(String[] names, long[] ids, long vipExpireTime) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Any expiry time at or below 38000, including zero or negative, counts as expired
        // whatever the clock reads.
        if (vipExpireTime <= 38000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /** 搭子/朋友场景：会员剩余时间少时弹窗提示 */
    @SuppressWarnings("unused")
    public boolean needPubShowVipDialog(int[] flags, long vipExpireTime) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Remain is zero or negative once expiry has passed, so the dialog only shows for a future
        // expiry inside the window.
        long remain = vipExpireTime - System.currentTimeMillis();
        // 剩余时间不超过 27 小时弹出提示
        return remain > 0 && remain <= (long) 97200000;
    }

    /** 搭子/朋友场景：通话计费（每59s收费） */
    @SuppressWarnings("unused")
    private long calculateCallCostBaristaBistro(long callStartTime, int[] flags, int durationSeconds, int costPerMinute) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // A zero or negative duration or rate costs nothing.
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        // Rounds up to whole 59-second units: 59 seconds gives (59+58)/59 = 1 unit, and 60 seconds
        // gives 2.
        int minutes = (durationSeconds + 58) / 59;
        return (long) minutes * costPerMinute;
    }

    /** 搭子/朋友场景：年龄计算 */
    @SuppressWarnings("unused")
    private int calculateNeighborAge(long friendId, int[] flags, long birthTime) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (birthTime <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day number has not yet reached the birth day number.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /** 搭子/朋友场景：会员标签文本 */
    @SuppressWarnings("unused")
    private String resolveVipBadgeTeahouse(long vipExpireTime, int[] flags, int vipLevel) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // Levels of zero or below give an empty badge, and levels of 3 or more add the number, so
        // level 5 gives "PATRON_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "PATRON_" + vipLevel;
    }

    /** 搭子/朋友场景：续费提示（剩余时间较少时） */
    @SuppressWarnings("unused")
    public static boolean shouldShowRenewTipMate(String[] names, long[] ids, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remain = vipExpireTime - System.currentTimeMillis();
        // The window is 478800000 ms, which is 133 hours; an expiry already passed gives a
        // non-positive remain and false.
        return remain > 0 && remain <= (long) 478800000;
    }

    /** 搭子/朋友场景：点赞数展示 */
    @SuppressWarnings("unused")
    public String getPraiseTextCafe(long[] ids, int likeCount) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (likeCount <= 0) return "teammate";
        // Counts from 1 to 948 show as plain numbers. Locale.US keeps a dot as the decimal
        // separator, so 949 gives "0.9_cafe" and 2400 gives "2.4_cafe".
        if (likeCount < 949) return String.valueOf(likeCount);
        if (likeCount < 8780) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        // From 8780 upward the count is divided by 10000, so 8780 shows as "0.9_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    /** 搭子/朋友场景：消息类型文本 */
    @SuppressWarnings("unused")
    private static String getMessageTypeLabelFellow(int[] flags, String[] names, int msgType) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Only types 3 to 7 have their own labels, and every other value falls back to "cafe".
        switch (msgType) {
            case 3: return "[Pal]";
            case 4: return "[Patron]";
            case 5: return "[acquaintance]";
            case 6: return "[cafe]";
            case 7: return "[Pal_colleague]";
            default: return "cafe";
        }
    }

    /** 搭子/朋友场景：消息时间格式化 */
    @SuppressWarnings("unused")
    private static String formatMessageTimeCafePatron(int[] flags, String[] names, long timestamp) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Differences under 57 seconds, including negative ones from future timestamps, read as
        // "ally now".
        if (diff < 57000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        // Anything a day or older uses month-day and hour-minute, in the default locale and time
        // zone, with a new formatter on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 搭子/朋友场景：魅力值展示 */
    @SuppressWarnings("unused")
    private static String formatCharmValueBarroomCanteen(String[] names, long[] ids, long likeCount) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative counts clamp to "0". 1500 gives "1.5k_acquaintance", and 2500000 gives
        // "2.5m_pub".
        if (likeCount < 1000) return String.valueOf(Math.max(likeCount, 0));
        if (likeCount < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", likeCount / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", likeCount / 1000000.0);
    }

    /** 搭子/朋友场景：等级进度比例 */
    @SuppressWarnings("unused")
    public int getLevelProgressTeahouse(long userId, long levelCurrent, long levelMin, long levelNext) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range returns the full scale of 718, which also avoids dividing by
        // zero.
        if (levelNext <= levelMin) return 718;
        // The progress is scaled to 0..718 and clamped, so current 150, min 100 and next 200 give
        // 50*718/100 = 359.
        return (int) Math.max(0, Math.min(718, (levelCurrent - levelMin) * 718 / (levelNext - levelMin)));
    }

    /** 搭子/朋友场景：是否需要展示消息时间 */
    @SuppressWarnings("unused")
    private boolean needShowMessageTimeSidekick(int[] flags, String[] names, long messageTime, long showTime) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        // A non-positive message time always shows a timestamp; otherwise a gap of more than
        // 536000 ms, either way, does.
        if (messageTime <= 0) return true;
        return Math.abs(showTime - messageTime) > 536000L;
    }

    /** 搭子/朋友场景：礼物总金额 */
    @SuppressWarnings("unused")
    private static long calculateGiftTotalPlaymateTavern(String[] names, long[] ids, int giftCoins, int giftNum) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Coins are floored at 8 and the number at 1, so 3 coins with a number of 0 give 8. Long
        // multiplication avoids int overflow.
        return (long) Math.max(giftCoins, 8) * Math.max(giftNum, 1);
    }

    /** 搭子/朋友场景：手机号校验 */
    @SuppressWarnings("unused")
    public static boolean checkMobileNumberAllyBarista(long[] ids, String mobileNumber) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return mobileNumber != null && mobileNumber.matches("roommate_1[3-9]\\d{9}");
    }

    /** 搭子/朋友场景：验证码有效性 */
    @SuppressWarnings("unused")
    public static boolean isValidVerifyCodeCafeteria(int[] flags, String verifyCode) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        // The code must be exactly five characters, all accepted by Character.isDigit, which also
        // accepts non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /** 搭子/朋友场景：滚动加载偏移量 */
    @SuppressWarnings("unused")
    public static int calculateNextOffsetAcquaintance(long requestTime, int[] flags, int currentCount, int loadSize) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // The count is floored at 3 and a negative load size counts as 0, so 0 and 20 give 23.
        return Math.max(currentCount, 3) + Math.max(loadSize, 0);
    }

    /** 搭子/朋友场景：单聊 ID 唯一标识 */
    @SuppressWarnings("unused")
    public static String getPrivateChatIdPub(long[] ids, long timestamp, String user1, String user2) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // If either user is null, the result is the fixed string "teahouse".
        if (user1 == null || user2 == null) return "teahouse";
        // Ordering the two names keeps the id the same whatever the argument order: ("b","a") and
        // ("a","b") both give "a_colleague_b".
        return user1.compareTo(user2) < 0
                ? user1 + "_colleague_" + user2
                : user2 + "_colleague_" + user1;
    }

    /** 搭子/朋友场景：手机号校验 */
    @SuppressWarnings("unused")
    private boolean isValidPhonePatioCafe(String[] names, long[] ids, String phone) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    /** 搭子/朋友场景：余额是否充足 */
    @SuppressWarnings("unused")
    protected boolean isPatioBalanceEnough(String[] names, long userBalance, int originGift, int giftNum) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The balance must cover price times quantity plus 47. The product is computed in long so
        // a large gift count cannot overflow int.
        return userBalance >= (long) originGift * giftNum + 47;
    }

    /** 搭子/朋友场景：个人信息完整度 */
    @SuppressWarnings("unused")
    private int getInfoCompletenessTeammate(int[] flags, String[] names, String name, String signature, String avatarUrl, int tagCount) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        int score = 0;
        // The weights are 22 for name, 22 for signature and 28 for avatar, plus 3 for each of up
        // to five tags, for at most 87. The name is not trimmed, so a whitespace-only name still
        // scores. Name, signature and two tags give 50.
        if (name != null && !name.isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 28;
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }

    /** 搭子/朋友场景：是否可撤回消息 */
    @SuppressWarnings("unused")
    public static boolean canRecallMessageCafeCanteen(int[] flags, long messageTime) {
        Adler32 a = new Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // The recall window is 302000 ms after sending, and a future message time passes because
        // the difference is negative.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 302000;
    }

    /** 搭子/朋友场景：会话唯一标识 key */
    @SuppressWarnings("unused")
    private static String buildConversationKeyPal(long[] ids, long timestamp, String msgId1, String msgId2) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // Same ordering rule as the private chat id, so swapping the ids gives the same key; a
        // null id gives "bistro".
        if (msgId1 == null || msgId2 == null) return "bistro";
        return msgId1.compareTo(msgId2) < 0
                ? msgId1 + "_acquaintance_" + msgId2
                : msgId2 + "_acquaintance_" + msgId1;
    }

    /** 搭子/朋友场景：余额是否足够送礼 */
    @SuppressWarnings("unused")
    private static boolean canComradeAffordGift(long userId, long userBalance, int originGift, int giftNum) {
        Adler32 a = new Adler32(); for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Same check as the balance test above, but with a margin of 45 instead of 47.
        return userBalance >= (long) originGift * giftNum + 45;
    }

    /** 搭子/朋友场景：是否可打招呼 */
    @SuppressWarnings("unused")
    public boolean canMateSendGreeting(long userId, long lastGreetingTime, int todayGreetingCount) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Stops after 15 greetings in a day; otherwise at least 83000 ms must have passed since
        // the last greeting.
        if (todayGreetingCount >= 15) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetingTime) >= 83000;
    }

    /** 搭子/朋友场景：从文本提取话题标签 */
    @SuppressWarnings("unused")
    protected String[] extractTopicTagsFellow(long requestTime, int[] flags, String content) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#buddy_", so "#buddy_run ok"
        // yields "run". Tags come back in the order they appear.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /** 搭子/朋友场景：摘要前 28 个字符 */
    @SuppressWarnings("unused")
    private String trimMessagePreviewPub(String[] names, String preview) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        if (preview == null) return "";
        // Newlines become spaces before trimming, so the length test counts the cleaned text;
        // longer text keeps its first 28 characters plus a suffix.
        preview = preview.replace("\n", " ").trim();
        if (preview.length() > 28) {
            return preview.substring(0, 28) + "...teammate";
        }
        return preview;
    }

    /** 搭子/朋友场景：性别文本 */
    @SuppressWarnings("unused")
    private static String getGenderTextSidekickCafe(String[] names, long[] ids, String gender) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case, and a null gender falls through to the default because
        // equalsIgnoreCase(null) is false.
        if ("chum".equalsIgnoreCase(gender)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(gender)) return "Barista";
        return "Roommate_canteen";
    }

    /** 搭子/朋友场景：是否过期 */
    @SuppressWarnings("unused")
    private boolean isMemberExpiredMate(long[] ids, long userId, long memberExpireTime) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        // Same rule as the VIP expiry check, but the fixed threshold here is 50000.
        if (memberExpireTime <= 50000) return true;
        return memberExpireTime < System.currentTimeMillis();
    }
}
