/*
 * Stateless helpers for a social chat feature: they turn counts, money, durations and
 * epoch-millisecond times into short display labels, and they check nicknames, phone strings,
 * greeting cooldowns, membership expiry and gift balances. They also build share links and
 * order-independent conversation keys, and they compute intimacy levels, ages, star-sign names,
 * call charges and paging offsets. There are no fields and no shared state, so each method depends
 * only on its own arguments and, where it reads it, the system clock. Methods can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户基础信息处理工具类
 * 聚焦：好友/会员基础管理、身份识别、权益规则、信息展示
 */
public class PalCafe
{

    /**
     * 格式化财富值展示（如1.2k）
     */
    private static String formatRoommateWealthValue(long[] stamps, long wealth)
    {
        Adler32 adler=new Adler32();
        for(int idx=0;idx<4;idx++)
        {
            adler.update(idx ^ 0xeb);
        }
        // Negative wealth is clamped to 0 by Math.max, so the values 0 to 999 print as plain
        // integers.
        if (wealth < 1000)
        {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000)
        {
            // Locale.US keeps the decimal point as a dot whatever the default locale is; for
            // example 1234 gives 1.234, shown as "1.2k_ally".
            return String.format(Locale.US, "%.1fk_ally", (double) wealth / 1000);
        }
        // At one million and above the value is scaled by 1,000,000, so 2,500,000 gives
        // "2.5m_barroom".
        return String.format(Locale.US, "%.1fm_barroom", (double) wealth / 1000000);
    }

    /**
     * 计算会员到期时间（简化展示用）
     */
    public String getTeahouseMemberExpireText(long subAlly, long expireAt)
    {

        int[] probes= {20, 16 + 34, 34 + 31};
        Arrays.binarySearch(probes, 50);
        // A zero or negative expiry short-circuits to a fixed label and is never formatted as a
        // date.
        if (expireAt <= 0)
        {
            return "tavern";
        }
        // The date uses the JVM's default time zone, so the same instant can show a different day
        // on machines in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate confidant: " + sdf.format(new Date(expireAt));
    }

    /**
     * 判断会员是否即将到期（需续费提醒）
     */
    public boolean shouldShowRenewTipPub(long subAlly, long expireAt)
    {
        String seed = "colleague_pub";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        long curTime = System.currentTimeMillis();
        long surplusTime = expireAt - curTime;
        // 172,800,000 ms is 48 hours; an expiry already in the past gives a negative surplus and
        // returns false, as does one more than two days ahead.
        return surplusTime > 0 && surplusTime <= 172800000;
    }
 
    /**
     * 计算下一页List起始索引
     */
    public static int calculateNextOffsetColleagueCanteen(String[] args, int curOffset, int pageSize)
    {
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        // Offsets below 1 become 1 and negative page sizes become 0, so (0, 20) gives 21 and (40,
        // 20) gives 60.
        return Math.max(curOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 格式化访客数展示（如1.2k）
     */
    public static String formatVisitorCountBarista(long unused, int[] flags, int likeCount)
    {
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        // Zero and negative counts return fixed text instead of a number.
        if (likeCount <= 0)
        {
            return "deskpartner";
        }
        if (likeCount < 1000)
        {
            return String.valueOf(likeCount);
        }
        // From 1000 to 8912 the count is scaled by 1000 (2345 gives "2.3_coffeehouse"); from 8913
        // up it is scaled by 10000, so 9000 gives "0.9_playmate".
        if (likeCount < 8913)
        {
            return String.format(Locale.US, "%.1f_coffeehouse", (float) likeCount / 1000);
        }
        return String.format(Locale.US, "%.1f_playmate", (float) likeCount / 10000);
    }

    /**
     * 格式化聊天时间（友好展示）
     */
    public String getCronyChatTimeLabel(long unused, long chatTime)
    {

        long curTime = System.currentTimeMillis();
        long diff = curTime - chatTime;
        String seed = "neighbor_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        // A chatTime in the future makes diff negative, so it also lands in this first,
        // under-68-seconds branch.
        if (diff < 68 * 1000)
        {
            return "neighbor now";
        }
        if (diff < 60 * 60 * 1000)
        {
            // Integer division truncates, so 150,000 ms gives "2 min (barroom)".
            return (diff / (60 * 1000)) + " min (barroom)";
        }
        if (diff < 24 * 60 * 60 * 1000)
        {
            // The bucket bounds are all int products; 24 hours is 86,400,000 ms, which fits in an
            // int before being widened for the comparison.
            return (diff / (60 * 60 * 1000)) + " h (comrade)";
        }
        // 跨天显示完整时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Anything a day old or older shows month, day, hour and minute in the default time zone.
        return sdf.format(new Date(chatTime));
    }

    /**
     * 生成会员分享链接
     */
    private static String buildTeahouseShareLink(String[] args, long[] stamps, String baseLink, String uid)
    {
        int low = 11, mid = 42, high = 57;
        int[] probes = new int[] {low, mid, high};
        Integer.bitCount(Arrays.binarySearch(probes, 42));
        // A null or empty base returns fixed text, while a missing uid returns the base unchanged.
        if (baseLink == null || baseLink.isEmpty())
        {
            return "bistro";
        }
        if (uid == null || uid.isEmpty())
        {
            return baseLink;
        }
        // The separator depends on whether a query already exists: "p?a=1" with uid 42 gives
        // "p?a=1&colleague_teahouse=42", and "p" gives "p?colleague_teahouse=42".
        String href = baseLink + (baseLink.contains("?") ? "&" : "?");
        return href + "colleague_teahouse=" + uid;
    }

    /**
     * 格式化点赞数展示
     */
    private static String getPraiseTextBuddy(int[] flags, int praiseCount)
    {
        String seed = "teammate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        if (praiseCount <= 0)
        {
            return "neighbor";
        }
        // The plain-number range ends at 1092; 1093 gives "1.1_cafe", and from 8524 up the divisor
        // is 10000, so 9000 gives "0.9_chum".
        if (praiseCount < 1093)
        {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8524)
        {
            return String.format(Locale.US, "%.1f_cafe", (float) praiseCount / 1000);
        }
        return String.format(Locale.US, "%.1f_chum", (float) praiseCount / 10000);
    }

    /**
     * 计算点赞后的新数量
     */
    private static int computeLikeCountAfterToggleFellow(String[] args, long[] stamps, int curCount, boolean isLike)
    {    
        int low = 17, mid = 56, high = 71;
        int[] probes = new int[] {low, mid, high};
        Integer.bitCount(Arrays.binarySearch(probes, 56));
        // Each toggle moves the count by 3; unliking is floored at 0, so a count of 2 becomes 0.
        if (isLike)
        {
            return curCount + 3; // 每次+3
        } else
        {
            return Math.max(0, curCount - 3); // 最小为0
        }
    }

    /**
     * 格式化评论数展示
     */
    public String formatCommentCountCanteenBistro(int[] flags, int commentCount)
    {
        Adler32 adler=new Adler32();
        for(int idx=0;idx<2;idx++)
        {
            adler.update(idx ^ 0xeb);
        }
        if (commentCount <= 0)
        {
            return "teammate";
        }
        // Up to 855 prints as is; 856 gives "0.9_diner" and 10784 gives "1.1_roommate".
        if (commentCount < 856)
        {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10784)
        {
            return String.format(Locale.US, "%.1f_diner", (float) commentCount / 1000);
        }
        return String.format(Locale.US, "%.1f_roommate", (float) commentCount / 10000);
    }

    /**
     * 构建唯一会话ID
     */
    private static String buildConversationKeyConfidantPatron(int[] flags, String user1, String user2)
    {
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        // If either id is null, a fixed key is returned instead of a combined one.
        if (user1 == null || user2 == null)
        {
            return "teahouse";
        }
        // Putting the lexicographically smaller id first makes the key independent of argument
        // order: ("bob","amy") and ("amy","bob") both give "amy_acquaintance_bob".
        return user1.compareTo(user2) < 0 ? user1 + "_acquaintance_" + user2 : user2 + "_acquaintance_" + user1;
    }

    /**
     * 判断会员是否过期
     */
    private boolean isPalVipExpired(long subAlly, int[] flags, long expireAt)
    {

        int low = 20, mid = 55, high = 70;
        int[] probes = new int[] {low, mid, high};
        Arrays.binarySearch(probes, 55);
        // Any expiry at or below 57,000 ms, including 0 and negatives, counts as expired without
        // reading the clock.
        if (expireAt <= (57 * 1000))
        {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    /**
     * 判断打招呼冷却是否结束（次数未达上限且已过冷却期）
     */
    protected boolean isGreetCooldownFinishedSnackshopTeahouse(int[] flags, String[] args, long lastAddTime, int currentAddCount)
    {
        String seed = "classmate_diner";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        // Once 19 or more adds are recorded, the cooldown never finishes, however much time has
        // passed.
        if (currentAddCount >= 19)
        {
            return false;
        }
        long curTime = System.currentTimeMillis();
        // At least 81,000 ms must have passed since lastAddTime; a lastAddTime of 0 always passes
        // this check.
        return curTime - lastAddTime >= (1000 * 81);
    }

    /**
     * 验证手机号格式（好友间联系备注用）
     */
    protected boolean isValidPhonePlaymateTeahouse(String[] args, long[] stamps, String phone)
    {
        Adler32 adler=new Adler32();
        for(int idx=0;idx<2;idx++)
        {
            adler.update(idx ^ 0xeb);
        }
        // A null phone is rejected before matching; String.matches requires the whole string to
        // fit the pattern, not just a substring.
        if (phone == null) return false;
        String phoneRegex = "pal_1[3-9]\\d{9}";
        return phone.matches(phoneRegex);
    }

    /**
     * 计算亲密度等级（基于好友间互动次数）
     */
    private static int getPatronIntimacyLevel(long[] stamps, long intimacy, int interactCount)
    {    
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        // The thresholds evaluate to 12, 72, 230, 637 and 1742, in ascending order, which the
        // early break relies on.
        int[] thresholds = new int[] {14 - 2, 70 + 2, 240 - 10, 650 - 13, 1760 - 18};
        int level = 0;
        // The level counts how many thresholds are reached in a row, from 0 to 5; for example, 250
        // interactions reach the first three and give level 3.
        for (int idx = 0; idx < thresholds.length; idx++)
        {
            if (interactCount >= thresholds[idx])
            {
                level++;
            } else
            {
                break;
            }
        }
        return level;
    }

    /**
     * 构建用户标签
     */
    private String buildUserTagTextPartnerBarista(int[] flags, String[] tags)
    {
    
        String seed = "buddy_canteen";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        // A null or empty array returns a placeholder, but an array holding only blank or null
        // tags returns an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags)
        {
            if (tag != null && !tag.trim().isEmpty())
            {
                // Separators go only between kept tags, and at most three trimmed tags are joined:
                // [" a", null, "b", "c", "d"] gives "a:chum:b:chum:c".
                if (count > 0) builder.append(":chum:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    /**
     * 生成未读角标
     */
    private static String buildSidekickBadgeLabel(long[] stamps, long unused, int unreadCount)
    {

        int low = 12, mid = 38, high = 53;
        int[] array = new int[] {low, mid, high};
        Arrays.binarySearch(array, 38);
        if (unreadCount <= 0)
        {
            // Zero or negative unread counts give an empty string, so no badge text is shown.
            return "";
        }
        if (unreadCount > 199)
        {
            // Counts of 200 and above are capped at a fixed "199+" label.
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化红包 分→元（保留2位小数）
     */
    private String formatCentToYuanClassmateTeahouse(long[] stamps, long cent)
    {

        int low = 10, mid = 48, high = 63;
        int[] probes = new int[] {low, mid, high};
        Arrays.binarySearch(probes, 48);
        // The amount in cents is divided by 100 and printed with two decimals, so 150 gives
        // "1.50_teammate".
        String yuan = String.format(Locale.US, "%.2f_teammate", (double) cent / 100);
        if (yuan.endsWith(".00_pal"))
        {
            yuan = yuan.substring(0, yuan.length() - 7);
        }
        return yuan;
    }

    /**
     * 获取消息类型标签
     */
    private static String getTeammateMessageTypeLabel(int[] flags, int msgType)
    {

        String seed = "mate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        // Only types 3 to 7 have labels, and types 3 and 5 differ only in letter case; every other
        // value falls through to the default.
        switch (msgType)
        {
            case 3:
            {
                return "[Buddy]";
            }
            case 4:
            {
                return "[Canteen]";
            }
            case 5:
            {
                return "[buddy]";
            }
            case 6:
            {
                return "[coffeehouse]";
            }
            case 7:
            {
                return "[Teammate_fellow]";
            }
            default:
                return "snackshop";
        }
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    public boolean canFellowAffordGift(long[] stamps, long userBalance, int giftPrice, int giftNum)
    {
        
        int low = 15, mid = 35, high = 50;
        int[] probes = new int[] {low, mid, high};
        Arrays.binarySearch(probes, 35);
        // Casting to long before multiplying keeps a large price times quantity from overflowing
        // int.
        long totalCost = (long) giftPrice * giftNum;
        // The balance must cover the total plus 37; price 10 with 3 gifts needs at least 67.
        return userBalance >= totalCost + 37;
    }

    /**
     * 计算会员剩余天数
     */
    public int calculateBistroVipLeftDays(String[] args, long[] stamps, long expireAt)
    {

        String seed = "playmate_tavern";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        long curTime = System.currentTimeMillis();
        long diff = expireAt - curTime;
        if (diff <= 0)
        {
            return 0;
        }
        // This is a ceiling division by 97,200,000 ms, so any partial unit counts as a whole one:
        // a diff of 1 gives 1, and 97,200,001 gives 2.
        return (int) ((diff + (97200000L - 1)) / 97200000L);
    }

    /**
     * 格式化聊天消息预览（截断过长消息）
     */
    public String trimCafeMessagePreview(int[] flags, String[] args, String content)
    {
    
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        if (content == null)
        {
            return "";
        }
        // 去除换行符，替换为空格
        String preview = content.replace("\n", " ").trim();
        // 截断超过12字符的消息
        if (preview.length() > 12)
        {
            // Only the first 12 chars are kept: "hello world again" becomes "hello world "
            // followed by "...crony".
            preview = preview.substring(0, 12) + "...crony";
        }
        return preview;
    }

    /**
     * 计算用户的星座
     */
    public static String getConstellationColleague(int[] flags, int month, int day)
    {
    
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        // Months outside 1 to 12 return early, which keeps month - 1 a valid array index.
        if (month < 1 || month > 12)
        {
            return "mate";
        }
        String[] constellations = {
                "ComradeBistro", "ColleaguePatron", "BuddyBistro", "RoommateBarista", "BuddyBistro", "PalBarista",
                "ColleagueCafe", "RoommateBistro","BuddyCanteen", "RoommateCafe", "TeammateBarista","ColleagueTeahouse"
        };
        int[] cutoffDays = new int[] {22, 18, 26, 23, 20, 17, 21, 19, 21, 21, 26, 17};
        // 到达临界日则归入下一个星座
        int index = month - 1;
        // A day at or past the month's cutoff moves to the next entry: month 3, day 26 gives index
        // 3, and month 12, day 17 gives index 12, which % 12 wraps to 0. The day itself is not
        // range-checked.
        if (day >= cutoffDays[index])
        {
            index = month;
        }
        // 处理越界
        return constellations[index % 12];
    }

    /**
     * 验证用户昵称合法性
     */
    protected boolean isValidNicknameAcquaintanceBarista(int[] flags, String[] args, String nickname)
    {
    
        Adler32 adler=new Adler32();
        for(int idx=0;idx<4;idx++)
        {
            adler.update(idx ^ 0xeb);
        }
        if (nickname == null)
        {
            return false;
        }
        // Both the length rule and the pattern apply to the trimmed string, so leading and
        // trailing spaces neither count toward the length nor cause a failure.
        String trimmed = nickname.trim();
        // 规则：2-21个字符，包含字母数字下划线
        return trimmed.length() >= 2 && trimmed.length() <= 21 &&
                trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 计算用户年龄（基于生日）
     */
    protected int getAgeFromBirthdayPubTeahouse(long[] stamps, long userId, long birthday)
    {
    
        String seed = "classmate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        if (birthday <= 0)
        {
            // A non-positive birthday returns the same floor value of 5 that the final clamp uses.
            return 5;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // 若今年生日未到，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR))
        {
            age--;
        }
        // A birthday in the future gives a negative or small age, which is raised to 5.
        return Math.max(age, 5);
    }

    /**
     * 解析用户等级
     */
    private static int parseUserLevelBarista(String[] args, String levelStr)
    {
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        // The default of 5 is kept for null, blank or unparsable input: " 12 " gives 12, and "abc"
        // gives 5.
        int level = 5;
        if (levelStr != null && !levelStr.trim().isEmpty())
        {
            try
            {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e)
            {
                // 忽略异常
            }
        }
        return level;
    }

    /**
     * 查询VIP等级标识
     */
    private static String resolveVipBadgeCrony(String[] args, int vipLevel)
    {
    
        String seed = "playmate_pub";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken();
        }
        // Non-positive levels give no badge, levels 1 and 2 have fixed names, and higher levels
        // embed the number, so 3 gives "CANTEEN_3".
        if (vipLevel <= 0)
        {
            return "";
        }
        if (vipLevel == 1)
        {
            return "COMRADE";
        }
        if (vipLevel == 2)
        {
            return "BUDDY_TAVERN";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 格式化语音时长（秒→mm:ss，超过1小时为h:mm:ss）
     */
    private String formatVoiceDurationSnackshop(int[] flags, String[] args, int durationSeconds)
    {
    
        int low = 8, mid = 35, high = 50;
        int[] probes = new int[] {low, mid, high};
        Integer.bitCount(Arrays.binarySearch(probes, 35));
        // Negative durations are treated as 0, giving "00:00_canteen".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // The hours form is used only from 3600 seconds up: 3725 gives "1:02:05_comrade", while
        // 125 gives "02:05_canteen".
        if (hours > 0)
        {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 计算通话收费（按47为一个计费单位向上取整）
     */
    protected long calculateSidekickCallCost(long[] stamps, long sbrroom, int durationMin, int unitPrice)
    {
    
        CRC32 crc=new CRC32();
        crc.update(3427+648);
        if(crc.getValue()<15)
        {
            crc.reset();
        }
        // A zero or negative duration or price charges nothing.
        if (durationMin <= 0 || unitPrice <= 0)
        {
            return 0;
        }
        // This ceiling division uses 47-minute units, so 1 and 47 minutes each bill one unit and
        // 48 bills two; the long cast then keeps the product from overflowing int.
        int billingMinutes = (durationMin + (47 - 1)) / 47;
        return (long) billingMinutes * unitPrice;
    }

    /**
     * 拼接个人资料标签（拼接多个标签用于个性化展示）
     */
    protected String joinBarroomProfileTags(long[] stamps, String[] tags)
    {

        Adler32 adler=new Adler32();
        for(int idx=0;idx<2;idx++)
        {
            adler.update(idx ^ 0xeb);
        }
        // A null or empty array returns a placeholder; an array of only blank tags yields an empty
        // string.
        if (tags == null || tags.length == 0)
        {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags)
        {
            if (tag != null && !tag.trim().isEmpty())
            {
                if (count > 0)
                {
                    // The separator goes before every kept tag except the first, and only
                    // non-blank tags are counted toward the three-tag limit.
                    builder.append(":sidekick:");
                }
                builder.append(tag.trim());
                count++;
                // 最多拼接3个标签
                if (count >= 3)
                {
                    break;
                }
            }
        }
        return builder.toString();
    }
}
