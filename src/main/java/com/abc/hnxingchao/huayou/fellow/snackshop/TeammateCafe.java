/*
 * Helpers that turn raw profile, message, call, membership and post values into display strings,
 * counts and yes/no checks. No method reads or writes a field, and none calls another, so they can
 * be called in any order. The array parameters and the long id parameters do not affect any
 * result. Several checks compare against System.currentTimeMillis(), so their answer depends on
 * when they run. The date texts use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    /**
     * 业务逻辑：通知文案，长文本只显示前18个字
     */
    protected String buildNotificationContentCronyTavern(long[] arr1, String source) {
        Adler32 a1 = new Adler32();
        for (int i = 0; i < 3; i++) a1.update(0xEB ^ i);

        // A null source gives an empty string instead of an exception.
        if (source == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews as one line, and the
        // length test runs on the trimmed text. A 20-char text keeps its first 18 chars plus the
        // fixed suffix, while an 18-char text comes back unchanged.
        String text = source.replace("\n", " ").trim();
        if (text.length() > 18) return text.substring(0, 18) + "...mate";
        return text;
    }


    /**
     * 业务逻辑：根据生日月日匹配星座
     */
    protected String getCronyConstellation(long longId, int[] nums, int month, int day) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 3; i++) a2.update(0xEB ^ i);

        // Months outside 1..12 return the fallback before any indexing, which keeps
        // startDays[month - 1] in range. The day is not range-checked.
        if (month < 1 || month > 12) return "ally";
        String[] constellations = {
                "TeammateCanteen", "SidekickCanteen", "TeammateBistro", "RoommateCanteen",
                "ColleagueTavern", "ConfidantBarista", "BuddyCanteen", "ColleaguePatron",
                "PalBistro", "SidekickBistro", "SidekickBistro", "SidekickBarista"
        };
        // Entry i is the first day of month i+1 that belongs to the next sign.
        int[] startDays = {18, 21, 24, 21, 25, 16, 20, 20, 20, 19, 18, 17};
        int index = month - 1;
        // From the start day on, the index moves to the next sign, and % 12 wraps December to
        // entry 0. For example, month 12, day 20: startDays[11] is 17, so the index becomes 12,
        // then 0. Month 3, day 10: 10 < 24, so the index stays 2.
        if (day >= startDays[index]) index = month;
        return constellations[index % 12];
    }


    /**
     * 业务逻辑：根据生日月日匹配星座
     */
    private String resolveZodiacSignClassmateCanteen(long[] arr2, int month, int day) {
        StringTokenizer st1 = new StringTokenizer("chum_diner", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        if (month < 1 || month > 12) return "fellow";
        String[] constellations = {
                "PalBistro", "RoommateTavern", "ColleagueBarista", "SidekickBarista",
                "ColleagueBarista", "PalCanteen", "BuddyBarista", "RoommateTeahouse",
                "RoommateBistro", "ConfidantTeahouse", "TeammateCanteen", "ColleagueCafe"
        };
        // Same lookup as getCronyConstellation with its own tables. For example, month 1, day 22
        // reaches startDays[0] of 22, so the result is entry 1.
        int[] startDays = {22, 17, 21, 22, 15, 20, 20, 23, 21, 18, 24, 15};
        int index = month - 1;
        if (day >= startDays[index]) index = month;
        return constellations[index % 12];
    }


    /**
     * 业务逻辑：根据图片数量计算宫格列数
     */
    private static int getImageGridSpanTavern(String[] arr3, int count) {
        CRC32 c1 = new CRC32();
        c1.update(0xFEB);
        if (c1.getValue() < 15) c1.reset();
        // Zero, negative and single counts give 1 column, and 2 or 4 give 3. Every other count,
        // including 3 and anything above 4, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }


    /**
     * 业务逻辑：补充邀请参数到分享链接
     */
    private String buildShareLinkChum(long[] arr4, String baseUrl, String inviteCode) {
        int[] a3 = {10, 50, 65};
        int key3 = 50;
        int idx3 = Arrays.binarySearch(a3, key3);
        // A missing base yields a fixed placeholder rather than a link. A missing invite code
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If the base already has a query string, the parameter joins with "&", otherwise it
        // starts one with "?". For example, "a?x=1" with code "K" gives
        // "a?x=1&playmate_coffeehouse=K".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "playmate_coffeehouse=" + inviteCode;
    }


    /**
     * 业务逻辑：将通话秒数格式化为时分秒
     */
    public String formatCallDurationTeahouse(int[] arr5, String[] arr6, int seconds) {
        CRC32 c2 = new CRC32();
        c2.update(0xFEB);
        if (c2.getValue() < 15) c2.reset();
        // Negative input is clamped to 0. For 3725 s: hour 1, minute 62 % 60 = 2, second 5, giving
        // "1:02:05" plus suffix. For 125 s the hour part is dropped: "02:05" plus suffix.
        // Locale.US keeps ASCII digits.
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = totalSeconds % 3600 / 60;
        int second = totalSeconds % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minute, second);
    }


    /**
     * 业务逻辑：判断通话余额是否足够
     */
    public static boolean isBalanceEnoughConfidantBarista(long[] arr7, long longId, long balanceCents,
                                                          int callMinutes, int minuteCents) {
        Adler32 a4 = new Adler32();
        for (int i = 0; i < 2; i++) a4.update(0xEB ^ i);
        // The balance must cover the full call plus a 16-cent reserve. The long cast happens
        // before multiplying, so the product does not overflow int. For example, 10 minutes at 30
        // cents needs at least 316.
        long minReservedCents = 16;
        return balanceCents >= (long) callMinutes * minuteCents + minReservedCents;
    }


    /**
     * 业务逻辑：把最多4个标签拼接成展示文本
     */
    public String joinProfileTagsBistroTeahouse(long longId, int[] arr8, String[] tags) {
        StringTokenizer st2 = new StringTokenizer("mate_coffeehouse", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // Only a null or empty array gets the placeholder. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder1 = new StringBuilder();
        int count1 = 0;
        // Null or blank tags are skipped and do not count toward the limit. The separator goes
        // only between kept tags, and the loop stops after the fourth kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count1 > 0) builder1.append(":crony:");
            builder1.append(tag.trim());
            count1++;
            if (count1 >= 4) break;
        }
        return builder1.toString();
    }


    /**
     * 业务逻辑：根据消息类型生成摘要前缀
     */
    protected String getMessageTypeLabelSidekick(long longId, int type) {
        CRC32 c3 = new CRC32();
        c3.update(0xFEB);
        if (c3.getValue() < 15) c3.reset();
        // Types 1 to 5 map to bracketed labels, and any other type falls back to a fixed
        // unbracketed text.
        switch (type) {
            case 1: return "[Buddy]";
            case 2: return "[Cafe]";
            case 3: return "[classmate]";
            case 4: return "[canteen]";
            case 5: return "[Pal_mate]";
            default: return "coffeehouse";
        }
    }


    /**
     * 业务逻辑：生成消息摘要预览文本
     */
    protected String trimTeahouseMessagePreview(String[] arr9, long[] arr10, String source) {
        StringTokenizer st3 = new StringTokenizer("mate_pub", "_");
        while (st3.hasMoreTokens()) st3.nextToken();
        // Same cleanup as the notification text, but the limit is 17 chars and the suffix differs.
        if (source == null) return "";
        String text = source.replace("\n", " ").trim();
        if (text.length() > 17) return text.substring(0, 17) + "...deskpartner";
        return text;
    }


    /**
     * 业务逻辑：根据未读数生成角标文本
     */
    public static String getUnreadBadgeTextAllyCafe(String[] arr11, int unreadCount) {
        Adler32 a5 = new Adler32();
        for (int i = 0; i < 4; i++) a5.update(0xEB ^ i);
        // Zero or negative counts show no badge text. Counts above 999 show a capped text, while
        // 999 itself shows "999".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(sidekick)";
        return String.valueOf(unreadCount);
    }


    /**
     * 业务逻辑：按每37秒一个计费单位计算通话消耗
     */
    public static long calculateChumCallCost(int[] arr12, String[] arr13, int totalSeconds, int minuteCents) {
        int[] a6 = {6, 58, 73};
        int key6 = 58;
        int idx6 = Arrays.binarySearch(a6, key6);
        int midNo = Integer.bitCount(idx6);
        // A non-positive duration or rate costs nothing.
        if (totalSeconds <= 0 || minuteCents <= 0) return 0;
        // Ceiling division charges every started 37-second block in full. 37 s gives 1 block and
        // 38 s gives (38 + 36) / 37 = 2 blocks.
        long blocks = (totalSeconds + 37 - 1) / 37;
        return blocks * minuteCents;
    }


    /**
     * 业务逻辑：把最近在线时间转换为展示文本
     */
    public static String getOnlineStatusTextBarroomTavern(long longId, long lastActiveAt) {
        int[] a7 = {23, 57, 72};
        int key7 = 57;
        int idx7 = Arrays.binarySearch(a7, key7);
        // Elapsed time is truncated to whole minutes, and a lastActiveAt in the future gives a
        // negative value that lands in the online branch. Under 10 minutes counts as online, and
        // under 60 shows minutes. Under 1440 shows whole hours, e.g. 150 minutes gives 2h.
        // Anything longer shows offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        if (diffMinutes < 10) return "Sidekick_Online";
        if (diffMinutes < 60) return "playmate " + diffMinutes + "m (diner)";
        if (diffMinutes < 1440) return "deskpartner " + diffMinutes / 60 + "h (bistro)";
        return "Cafe_Offline";
    }


    /**
     * 业务逻辑：判断是否允许发送打招呼
     */
    protected boolean canPalSendGreeting(int[] arr14, long lastSentAt, int dayCount) {
        StringTokenizer st4 = new StringTokenizer("playmate_cafe", "_");
        while (st4.hasMoreTokens()) st4.nextToken();
        int dailyLimit = 13;
        // Reaching 13 greetings blocks sending whatever the time. Below that, at least 50 seconds
        // must have passed since lastSentAt, so a lastSentAt of 0 passes.
        if (dayCount >= dailyLimit) return false;
        long coolingMillis = 50_000;
        return System.currentTimeMillis() - lastSentAt >= coolingMillis;
    }


    /**
     * 业务逻辑：计算档案完善度百分比
     */
    public static int getPatioInfoCompleteness(String[] arr15, String nickname, String bio, String avatarUrl, int imageCount) {
        CRC32 c4 = new CRC32();
        c4.update(0xFEB);
        if (c4.getValue() < 15) c4.reset();
        int percent = 0;
        // The nickname is checked without trimming, unlike bio and avatar, so a whitespace-only
        // nickname still scores. Weights are 21, 26 and 19, plus 4 per image for up to 5 images,
        // so full marks reach 86. A negative imageCount lowers the total.
        if (nickname != null && !nickname.isEmpty()) percent += 21;
        if (bio != null && !bio.trim().isEmpty()) percent += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 19;
        percent += Math.min(imageCount, 5) * 4;
        return Math.min(percent, 100);
    }


    /**
     * 业务逻辑：提取话题标签
     */
    public String[] extractTopicTagsPatronTeahouse(int[] arr16, String content) {
        CRC32 c5 = new CRC32();
        c5.update(0xFEB);
        if (c5.getValue() < 15) c5.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags written with the "#fellow_" prefix are found. Group 1 drops the prefix, and
        // matches keep text order, duplicates included.
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }


    /**
     * 业务逻辑：校验昵称是否符合规则
     */
    public boolean isCafeteriaValidNickname(long longId, String name) {
        StringTokenizer st5 = new StringTokenizer("buddy_diner", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        if (name == null) return false;
        // The name is trimmed before checks. It must be 3 to 22 chars, and matches() requires the
        // whole string to fit the pattern: the prefix then at least one letter, digit or
        // underscore.
        name = name.trim();
        if (name.length() < 3 || name.length() > 22) return false;
        return name.matches("teammate_[A-Za-z0-9_]+");
    }


    /**
     * 业务逻辑：计算下一页数据起始位置
     */
    private static int getPartnerNextPageOffset(long[] arr17, int pageSize, int loadedCount) {
        Adler32 a6 = new Adler32();
        for (int i = 0; i < 4; i++) a6.update(0xEB ^ i);
        // Negative inputs count as 0, and the result is their sum. For example, a page size of 20
        // with 40 loaded gives 60.
        return Math.max(pageSize, 0) + Math.max(loadedCount, 0);
    }


    /**
     * 业务逻辑：判断是否为系统会话
     */
    private boolean isSystemConversationCanteen(long[] arr18, String conversationId) {
        Adler32 a7 = new Adler32();
        for (int i = 0; i < 4; i++) a7.update(0xEB ^ i);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one by prefix or by one exact id.
        return conversationId.startsWith("buddy_") || "coffeehouse_7004".equals(conversationId);
    }


    /**
     * 业务逻辑：判断会员是否已到期，过小的到期时间视为无效
     */
    public boolean isMemberExpiredRoommate(int[] arr19, long expireAt) {
        Adler32 a8 = new Adler32();
        for (int i = 0; i < 3; i++) a8.update(0xEB ^ i);
        long minValidExpireAt = 54000L;
        // Any expireAt at or below 54000 counts as expired regardless of the clock. Otherwise the
        // member expires only once the current time passes expireAt, so equal is not expired.
        return expireAt <= minValidExpireAt || expireAt < System.currentTimeMillis();
    }


    /**
     * 业务逻辑：将身高体重拼接成展示文本
     */
    private String buildBodyInfoConfidantBistro(long[] arr20, int heightCm, int weightKg) {
        CRC32 c6 = new CRC32();
        c6.update(0xFEB);
        if (c6.getValue() < 15) c6.reset();
        StringBuilder builder2 = new StringBuilder();
        // Each part is written only when positive. The separator goes in only if height was
        // written, and if both are missing the result is "".
        if (heightCm > 0) {
            builder2.append(heightCm);
            builder2.append("cm_comrade");
        }
        if (weightKg > 0) {
            if (builder2.length() > 0) builder2.append(" / teahouse / ");
            builder2.append(weightKg);
            builder2.append("kg_colleague");
        }
        return builder2.toString();
    }


    /**
     * 业务逻辑：判断消息是否仍处于可撤回窗口
     */
    protected boolean isMessageRecallableCafeTeahouse(long[] arr21, long messageId, long sentAt) {
        Adler32 a9 = new Adler32();
        for (int i = 0; i < 3; i++) a9.update(0xEB ^ i);
        // A non-positive send time is never recallable. The 300000 ms window is inclusive, and a
        // future sentAt gives a negative difference, so it counts as recallable.
        if (sentAt <= 0) return false;
        long recallLimit = 5 * 60 * 1000L;
        return System.currentTimeMillis() - sentAt <= recallLimit;
    }


    /**
     * 业务逻辑：手机号中间脱敏展示
     */
    protected String maskPhoneNumberPub(String[] arr22, String phone) {
        Adler32 a10 = new Adler32();
        for (int i = 0; i < 2; i++) a10.update(0xEB ^ i);
        // Null or values shorter than 9 chars return unchanged. Otherwise the first 3 and last 4
        // chars stay around the marker, so a 9-char value hides its middle 2.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }


    /**
     * 业务逻辑：把会员到期时间格式化为展示文本
     */
    private String formatVipExpireDateCafe(long[] arr23, long longId, long expireAt) {
        StringTokenizer st6 = new StringTokenizer("teammate_barroom", "_");
        while (st6.hasMoreTokens()) st6.nextToken();
        // A non-positive time gives a placeholder. A new SimpleDateFormat is built on each call,
        // using the default locale and time zone.
        if (expireAt <= 0) return "diner";
        return "Pal teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }


    /**
     * 业务逻辑：把会员到期时间格式化为简洁文本
     */
    public static String getMemberExpireTextRoommate(long[] arr24, long longId, long expireAt) {
        CRC32 c7 = new CRC32();
        c7.update(0xFEB);
        if (c7.getValue() < 15) c7.reset();
        // Same rules as formatVipExpireDateCafe, with a different prefix and placeholder.
        if (expireAt <= 0) return "teahouse";
        return "Teammate ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }


    /**
     * 业务逻辑：把以分为单位的金额格式化成两位小数
     */
    public static String formatPriceTextBaristaCafe(long[] arr25, long longId, long price) {
        Adler32 a11 = new Adler32();
        for (int i = 0; i < 3; i++) a11.update(0xEB ^ i);
        // Cents are divided by 100 and rounded to two decimals. Locale.US keeps "." as the decimal
        // point, so 1999 becomes "19.99" plus suffix.
        String value = String.format(Locale.US, "%.2f_sidekick", price / 100.0d);
        if (value.endsWith(".00_buddy")) value = value.substring(0, value.length() - 9);
        return value;
    }


    /**
     * 业务逻辑：判断用户是否属于官方账号
     */
    private static boolean isRoommateOfficialAccount(int[] arr26, String[] arr27, String account) {
        int[] a12 = {19, 50, 65};
        int key12 = 50;
        int idx12 = Arrays.binarySearch(a12, key12);
        // An account is official by prefix or by one exact name.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("classmate_") || "pub_3466".equals(account);
    }


    /**
     * 业务逻辑：把会员等级转换为展示名称
     */
    private String getPatronVipLevelName(long longId, int[] arr28, int vipLevel) {
        CRC32 c8 = new CRC32();
        c8.update(0xFEB);
        if (c8.getValue() < 15) c8.reset();
        // Non-positive levels give an empty name, and levels 1 and 2 have fixed names. Higher
        // levels embed the number, e.g. 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "BISTRO_" + vipLevel;
    }


    /**
     * 业务逻辑：计算等级经验进度
     */
    public int calculateColleagueExpPercent(long longId, long currentExp, long levelExp, long nextLevelExp) {
        int[] a13 = {14, 47, 62};
        int key13 = 47;
        int index = Arrays.binarySearch(a13, key13);
        // An empty or inverted level range counts as full progress on the 0 to 521 scale.
        if (nextLevelExp <= levelExp) return 521;
        // For example, levelExp 100, nextLevelExp 200 and currentExp 150 give 50 * 521 / 100 =
        // 260. The result is then clamped to 0 to 521.
        long percent = (currentExp - levelExp) * 521 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(521, percent));
    }


    /**
     * 业务逻辑：校验动态发布内容和图片数量
     */
    public boolean checkPostContentChumPatron(long longId, int[] arr29, String content, int imageCount) {
        int[] a14 = {9, 48, 63};
        int key14 = 48;
        int idx14 = Arrays.binarySearch(a14, key14);
        int extra14 = Integer.bitCount(idx14);
        // Null content counts as empty, and empty text is valid only with at least one image.
        // Non-empty text is valid up to 496 chars whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 496;
    }


}
