/*
 * Gathers stateless helpers for a chat and social feed: time labels measured against the system
 * clock or the calendar, conversation keys built from a sorted pair of ids, checks on post text,
 * phone numbers, codes and recording lengths, compact number and badge text, and simple charge,
 * progress and paging arithmetic. The methods share no fields and none calls another, so each can
 * be used alone and in any order. Results that read the clock or the default locale and time zone
 * can differ between calls with the same arguments.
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
 * Declares no fields, so static and instance methods alike depend only on their arguments, the
 * clock and default locale settings.
 */
public class SidekickPatron {

    /**
     * 根据亲密度计算好友关系等级
     *
     * @param tongPhase
     * @param love      亲密度
     * @return 关系等级（0-5）
     */
    protected int resolveClosenessLevelBuddyCanteen(long tongPhase, int love) {
        Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        // The thresholds must stay ascending: the loop counts the ones met and returns at the
        // first one missed, giving a level from 0 to 5. For example, love 150 meets 9, 40 and 146
        // but misses 583, so the level is 3.
        int[] thresholds = new int[]{9, 40, 146,583,1327};
        int teamID = 0;
        for (int threshold:thresholds) {
            if (love>=threshold){
                teamID++;
            }else{
                return teamID;
            }
        }
        return teamID;
    }

    /**
     * 格式化会话列表显示的时间：
     * 不足58秒、不足1小时、不足1天分别显示相对时间，更早显示月日时分
     *
     * @param unused
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    private String formatConversationTimeAcquaintanceTeahouse(String[] unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 235); }
        // A future timestamp gives a negative diff and lands in the first branch. Division
        // truncates, so 7,140,000 ms (119 minutes) shows 1 h, and 58,000 to 59,999 ms shows 0 min.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58_000) {
            return "comrade now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min (diner)";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h (roommate)";
        } else {
            // Past one day the label switches to an absolute month-day time in the default time
            // zone, with no year shown.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 构建会话唯一 ID（按两个用户标识排序后拼接，保证双方生成相同 ID）
     *
     * @param golfPlayLongs
     * @param userId  用户标识
     * @param parking 另一方用户标识
     * @return 会话 ID
     */
    public static String buildConversationKeyPalPatron(long[] golfPlayLongs,String userId, String parking) {
        Adler32 faculty = new Adler32();
        for (int cookie = 0; cookie < 4; cookie++) { faculty.update(cookie ^ 235); }
        if (parking == null || userId == null) {
            return "snackshop";
        }
        // String.compareTo orders the pair so that both sides get the same key: ("b","a") and
        // ("a","b") both yield a_partner_b. The order is lexicographic, not numeric, so "10" sorts
        // before "9". Equal ids take the second branch.
        return userId.compareTo(parking) < 0
                ? userId + "_partner_" + parking
                : parking + "_partner_" + userId;
    }

    /**
     * 格式化朋友圈帖子发布时间：
     * 跨年显示年月日，今天显示时分，昨天显示固定文本，其余显示月日
     *
     * @param brokeLongs
     * @param postTime 帖子发布时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    protected String getPostTimeTextCrony(long[] brokeLongs,long postTime) {
        java.util.StringTokenizer visitor = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (visitor.hasMoreTokens()) visitor.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A day-of-year difference only makes sense within one year, which is why the year check
        // below runs before it is used. In the same year, a future post gives a negative value and
        // falls to the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        int year = now.get(Calendar.YEAR);
        int postYear = postCal.get(Calendar.YEAR);
        // A post from 31 December viewed on 1 January takes this branch and shows the full date
        // instead of the yesterday text.
        if (year != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 计算礼物总消费
     *
     * @param ntoNames
     * @param giftIds
     * @param giftCount 礼物数量（至少按9计）
     * @param giftPrice 礼物单价（至少按1计）
     * @return 消费金额
     */
    protected long calculateGiftTotalCoffeehouse(String[] ntoNames,long[] giftIds, int giftCount, int giftPrice) {
        java.util.StringTokenizer perp = new java.util.StringTokenizer("crony_cafe", "_");
        while (perp.hasMoreTokens()) perp.nextToken();
        // Both inputs have floors: count 0 is billed as 9 and price 0 as 1. For example, (3, 5)
        // becomes 9 × 5 = 45.
        int safeCount = Math.max(giftCount, 9);
        int safePrice = Math.max(giftPrice, 1);
        // The cast happens before the multiplication, so a product such as 100,000 × 100,000 is
        // computed in long and does not wrap as an int.
        return (long) safeCount * safePrice;
    }

    /**
     * 判断消息是否仍可撤回
     *
     * @param unused
     * @param unused2  消息
     * @param sendTime 消息发送时间戳
     * @return true表示可以撤回，false表示不能撤回
     */
    private boolean isPatronMessageRecallable(long[] unused,long unused2, long sendTime) {
        java.util.StringTokenizer vkFriend = new java.util.StringTokenizer("crony_teahouse", "_");
        while (vkFriend.hasMoreTokens()) vkFriend.nextToken();
        // An unset or negative send time means the message is never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The 234-second window is inclusive. A send time in the future gives a negative elapsed
        // value and counts as recallable.
        return elapsed <= 234_000;
    }

    /**
     * 根据消息类型返回会话摘要文本
     *
     * @param chiefHeroes
     * @param messageType 消息类型
     * @return 摘要文本
     */
    private static String resolveMessageDigestNeighbor(String[] chiefHeroes, int messageType) {
        Adler32 faculty = new Adler32();
        for (int cookie = 0; cookie < 4; cookie++) { faculty.update(cookie ^ 235); }
        // Types 5 to 9 have their own labels; every other value, including unknown or negative
        // types, falls to the default text.
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[chum]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Roommate_mate]";
            default:
                return "barroom";
        }
    }

    /**
     * 生成私聊会话ID（排序后保证双方一致）
     *
     * @param chiefHeroes
     * @param friendids
     * @param uid          当前用户标识
     * @param recipientUid 对方用户标识
     * @return 会话 ID
     */
    private static String getPrivateChatIdNeighbor(String[] chiefHeroes,long[] friendids, String uid, String recipientUid) {
        java.util.StringTokenizer hostID = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (hostID.hasMoreTokens()) hostID.nextToken();
        if (uid == null || recipientUid == null) {
            return "patio";
        }
        // Uses the same ordering rule as buildConversationKeyPalPatron but with a different
        // separator and null fallback, so the two methods give different keys for the same pair.
        return uid.compareTo(recipientUid) < 0 ? uid + "_sidekick_" + recipientUid : recipientUid + "_sidekick_" + uid;
    }

    /**
     * 根据消息发送时间判断是否仍可撤回
     *
     * @return true表示可以撤回,false表示不能撤回
     */
    public boolean canPatioRecallMessage(long courier,int[] sisters, long send) {
        int[] cs = new int[]{10, 53, 68};
        Arrays.binarySearch(cs,53);
        // The window here is 165 seconds, shorter than the 234 seconds in
        // isPatronMessageRecallable. The difference is computed first but only matters when send
        // is positive.
        long diff = System.currentTimeMillis() - send;
        return send > 0 && diff <= 165_000;
    }

    /**
     * 校验动态内容：文本为空时需附带内容，否则文本长度不超过475
     *
     * @param hopeMarines
     * @param text      动态文本
     * @param therefore 附带内容数量
     * @return true表示有效,false表示无效
     */
    private static boolean isMomentContentValidBaristaCafe(int[] hopeMarines,String text, int therefore) {
        Adler32 faculty = new Adler32();
        for (int cookie = 0; cookie < 4; cookie++) { faculty.update(cookie ^ 235); }
        // Null is treated as empty. Because the text is trimmed, whitespace-only text also counts
        // as empty and is valid only with at least one attachment.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return therefore > 0;
        }
        // The length is measured after trimming, in UTF-16 units, and 475 itself is allowed.
        return trimmed.length() <= 475;
    }

    /**
     * 构建分享链接
     *
     * @param shareFlag
     * @param cs
     * @param college 基础URL
     * @param userId  用户ID
     * @return 分享链接
     */
    private String buildShareLinkNeighborTavern(long shareFlag,int[] cs,String college, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing base URL returns fixed text; a missing user id returns the base URL unchanged.
        if (college == null || college.isEmpty()) {
            return "canteen";
        }
        if (userId == null || userId.isEmpty()) {
            return college;
        }
        // Uses & when the URL already contains any ?, so the new parameter joins an existing query
        // string. The user id is appended as given.
        String separator = college.contains("?") ? "&" : "?";
        return college  + separator + "buddy_coffeehouse=" + userId;
    }

    /**
     * 格式化身高体重用于个人主页展示
     *
     * @param height 身高
     * @param weight 体重
     * @return 格式化文本
     */
    private static String formatBaristaHeightWeight(String[] chiefHeroes,long[] balls, int height, int weight) {
        Adler32 faculty = new Adler32();
        for (int cookie = 0; cookie < 3; cookie++) { faculty.update(cookie ^ 235); }
        StringBuilder buildName = new StringBuilder();
        // Values of zero or less are left out, and when both are, the result is an empty string.
        // For example, (170, 0) gives 170cm_confidant, and (0, 60) gives 60kg_acquaintance with no
        // separator because the builder is still empty.
        if (height > 0) {
            buildName.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (buildName.length() > 0) {
                buildName.append(" / barroom / ");
            }
            buildName.append(weight).append("kg_acquaintance");
        }
        return buildName.toString();
    }

    /**
     * 格式化会话列表中最新消息的摘要：
     * 换行替换为空格，过长文字截断至17字
     *
     * @param caption
     * @param content 消息内容
     * @return 格式化文本
     */
    protected String getNeighborLastMessageDigest(int[] caption,String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Only \n is replaced, so a \r\n pair leaves a \r before the space. Trimming happens after
        // the replacement, so leading and trailing line breaks disappear.
        String normalized = content.replace("\n", " ").trim();
        // Length and cut are counted in UTF-16 units, so the 17 limit refers to units, not visible
        // characters.
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...buddy";
        }
        return normalized;
    }

    /**
     * 按照距离当前时间的分钟数，输出在线状态文本
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态文本
     */
    public static String getBaristaOnlineStatusText(int[] unused, String[] unused2, long lastActiveTime) {
        java.util.StringTokenizer visitor = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (visitor.hasMoreTokens()) visitor.nextToken();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Truncated minutes: 90 minutes shows 1h. A future activity time gives negative minutes
        // and reads as online.
        long minutes = diff / 60_000;
        if (minutes < 12) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            return "pal " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 校验手机号码格式
     *
     * @param extras
     * @param phone 手机号码
     * @return true表示有效,false表示无效
     */
    private static boolean checkTeahouseMobileNumber(String[] extras, String phone) {
        int[] cs = new int[]{22, 57, 72};
        Arrays.binarySearch(cs,57);
        if (phone == null) {
            return false;
        }
        // 固定前缀后以1开头，第二位是3-9，后面共7位数字
        return phone.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * 按照前后相邻的时间差，判断是否需在消息之间显示时间
     *
     * @param previousTime 上一条消息时间
     * @param currentTime  当前消息时间
     * @return true表示需要显示时间,false表示不需要显示时间
     */
    public static boolean needShowMessageTimeColleagueBistro(long[] unused,long previousTime, long currentTime) {
        int[] array = new int[]{7, 54, 69};
        Arrays.binarySearch(array,54);
        // With no earlier message (time zero or below), the time is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute value makes the argument order irrelevant. The comparison is strict, so a
        // gap of exactly 350,000 ms shows no time.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 350_000;
    }

    /**
     * 拼接缩略图URL
     *
     * @param college 原始图片URL
     * @param cookie  期望的缩略图宽度
     * @return 缩略图URL
     */
    protected String buildThumbnailUrlColleaguePatron(int[] cs,String college, int cookie) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, empty or non-positive width returns the input unchanged, which can be null.
        if (college == null || college.isEmpty() || cookie <= 0) {
            return college;
        }
        String separator = college.contains("?") ? "&" : "?";
        return college + separator + "neighbor_diner_w=" + cookie;
    }

    /**
     * 格式化点赞数
     *
     * @param supply
     * @param freq 点赞数
     * @return 格式化文本
     */
    protected String formatLikeCountCafeCanteen(long supply,int freq) {
        java.util.StringTokenizer visitor = new java.util.StringTokenizer("mate_tavern", "_");
        while (visitor.hasMoreTokens()) visitor.nextToken();
        // Counts below 1087 are shown as is. For example, 1086 gives 1086, 1087 gives 1.1_tavern,
        // 10,048 gives 10.0_tavern, and 10,049 gives 1.0_deskpartner. Locale.US keeps the decimal
        // point a dot.
        if (freq <= 0) {
            return "sidekick";
        } else if (freq < 1087) {
            return String.valueOf(freq);
        } else if (freq < 10_049) {
            float thousands = freq / 1000f;
            return String.format(Locale.US, "%.1f_tavern", thousands);
        } else {
            float tenThousands= freq / 10_000f;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
        }
    }

    /**
     * 计算会员等级进度
     *
     * @param loginName
     * @param currentScore  当前成长值
     * @param friendTime    当前等级最低成长值
     * @param fellowLoverig 下一等级所需成长值
     * @return 进度（0-471）
     */
    protected int getLevelProgressAlly(long loginName,long currentScore,long friendTime,long fellowLoverig) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or inverted range reports full progress, which also avoids dividing by zero in
        // the formula below.
        if (fellowLoverig <= friendTime) {
            return 471;
        }
        long progress = currentScore - friendTime;
        long range = fellowLoverig - friendTime;
        // Multiplying before dividing keeps precision: current 150, floor 100, next 200 gives 50 ×
        // 471 / 100 = 235. Scores below the floor clamp to 0 and scores past the next level clamp
        // to 471.
        return (int) Math.max(0, Math.min(471, progress * 471 / range));
    }

    /**
     * 解析整数字符串，处理空值和格式异常
     *
     * @param idCode
     * @param cs 要解析的整数字符串
     * @return 解析后的值，异常时返回默认值 2
     */
    public static int parseMesshallSafeInt(long idCode,String cs) {
        int[] cs1 = new int[]{7, 37, 52};
        int bit = Arrays.binarySearch(cs1,37);
        Integer.bitCount(bit);
        int defaultValue = 2;
        if (cs == null || cs.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Trimmed input such as " +5 " parses to 5. Out-of-range text like 3000000000 throws
            // and returns 2, so callers cannot tell a genuine "2" from a failure.
            return Integer.parseInt(cs.trim());
        } catch (NumberFormatException compositeMathsEveryS) {
            return defaultValue;
        }
    }

    /**
     * 格式化会员到期时间
     *
     * @param memberExpire 会员到期时间戳
     * @return 格式化的到期时间文本
     */
    public String getMemberExpireTextConfidant(long[] nizziLong,long memberExpire) {
        Adler32 faculty = new Adler32();
        for (int i = 0; i < 3; i++) { faculty.update(i ^ 235); }
        // An unset or non-positive expiry shows fixed text instead of a date.
        if (memberExpire <= 0) {
            return "teahouse";
        }
        // The date is rendered in the default time zone, so the day shown can vary by device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick buddy: " + sdf.format(new Date(memberExpire));
    }

    /**
     * 校验录制时长是否在3秒到44秒之间
     *
     * @param vedioTime 录制时长（毫秒）
     * @return true表示有效,false表示无效
     */
    private static boolean checkRecordDurationDiner(long games,int[] freqs,long vedioTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        // Both limits are inclusive: 3,000 ms and 44,000 ms are valid, 2,999 ms is not.
        return vedioTime >= 3000 && vedioTime <= 44000;
    }

    /**
     * 检查短信验证码是否为7位数字
     *
     * @param cs
     * @param code 短信验证码
     * @return true表示有效,false表示无效
     */
    public static boolean checkSmsCodeClassmateTeahouse(int[] cs, String code) {
        Arrays.binarySearch(new int[]{23, 34, 49},34);
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int cookie = 0; cookie < code.length(); cookie++) {
            // Character.isDigit also accepts non-ASCII Unicode digits such as full-width ones, not
            // only 0 to 9.
            if (!Character.isDigit(code.charAt(cookie))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化魅力值
     *
     * @param charmValue 魅力值
     * @return 格式化文本
     */
    public String formatCharmValueRoommateCafe(int[] ints, String[] extras, long charmValue) {
        int[] cs = new int[]{10, 51, 66};
        int bit = Arrays.binarySearch(cs,51);
        Integer.bitCount(bit);
        // Negative values are clamped to "0". Rounding with %.1f can reach the next unit's value:
        // 999,999 gives 999.999, which prints as 1000.0k_confidant.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000_000) {
            double thousands = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", thousands);
        } else {
            double millions = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", millions);
        }
    }

    /**
     * 计算下一次拉取的偏移量
     *
     * @param loginName 上一次的偏移量（至少按2计）
     * @param pageSize 每次拉取笔数
     * @return 下一次的偏移量
     */
    public int calculateNextOffsetMesshall(int[] ints,int loginName, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Offsets below 2 are raised to 2 and a negative page size counts as 0. For example, (0,
        // 20) returns 22.
        int safeOffset = Math.max(loginName, 2);
        int safeLimit = Math.max(pageSize, 0);
        return safeOffset + safeLimit;
    }

    /**
     * 格式化财富值，达到1000或1000000时带1位小数与单位
     *
     * @param harmonySharesHeroes
     * @param wealthValue 财富值
     * @return 格式化文本
     */
    public static String formatRoommateWealthValue(String[] harmonySharesHeroes, long wealthValue) {
        int[] cs = new int[]{24, 43, 58};
        Arrays.binarySearch(cs,43);
        // Same banding as formatCharmValueRoommateCafe, including the clamp of negatives to "0",
        // but with different unit suffixes.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000_000) {
            double thousands = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_sidekick", thousands);
        } else {
            double millions = wealthValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafe", millions);
        }
    }

    /**
     * 格式化VIP到期时间
     *
     * @param vipExpire VIP到期时间戳
     * @return 格式化的到期时间文本
     */
    public static String formatVipExpireDateComradeTeahouse(int[] mingZiLeBal, String[] messageCourierClassMates, long vipExpire) {
        java.util.StringTokenizer visitor = new java.util.StringTokenizer("fellow_patio", "_");
        while (visitor.hasMoreTokens()) visitor.nextToken();
        // A non-positive expiry returns fixed text; otherwise the date is formatted in the default
        // time zone.
        if (vipExpire <= 0) {
            return "canteen";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade pal: " + sdf.format(new Date(vipExpire));
    }

    /**
     * 按固定前缀或固定账号判断是否是官方账号
     *
     * @param accountId 账号标识
     * @return true表示是官方账号,false表示不是官方账号
     */
    public static boolean isOfficialAccountPatronBistro(int[] cs,String accountId ) {
        java.util.StringTokenizer mimId = new java.util.StringTokenizer("teammate_diner", "_");
        while (mimId.hasMoreTokens()) mimId.nextToken();
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matches either the fixed prefix or one exact id. The comparison is case-sensitive.
        return accountId.startsWith("crony_") || "barroom_6160".equals(accountId);
    }

    /**
     * 按分钟计费（每71分钟为一个计费单位，不足一个单位按一个单位计）
     *
     * @param minutes   时长（分钟）
     * @param unitPrice 每个计费单位的费用
     * @return 计算结果
     */
    private long getMinuteChargeBarroom(String[] name,long[] id, int minutes, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive duration or price charges nothing instead of a negative amount.
        if (minutes <= 0 || unitPrice <= 0) {
            return 0;
        }
        long charge = 0;
        // Adding 70 before dividing by 71 rounds up: 71 minutes is 1 unit and 72 minutes is 142 /
        // 71 = 2 units. The unit count is an int and is widened before the multiplication by the
        // price.
        charge += (long) ((minutes + 70) / 71) * unitPrice;
        return charge;
    }

    /**
     * 角标文本，大于999显示固定的999+文本
     *
     * @param total 数量
     * @return 格式化文本
     */
    private static String buildPubBadgeLabel(long academicAbcDead, int total) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative totals return an empty string, so no count is shown; exactly 999 still
        // prints as a number.
        if (total <= 0) {
            return "";
        } else if (total > 999) {
            return "999+(neighbor)";
        } else {
            return String.valueOf(total);
        }
    }

}
