/*
 * Stateless helpers turn raw numbers, timestamps and strings from a social chat app into display
 * text, percentages, prices and yes/no checks. The class has no fields, so no method depends on
 * another or on call order. Each result comes only from the arguments, the system clock, or the
 * default locale and time zone. Time helpers compare millisecond gaps against fixed windows. Count
 * helpers clamp or cap values before formatting. Text helpers trim, truncate or join strings with
 * fixed suffixes and separators.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

/**
 * 同事圈与交友专用工具类
 * 包含：通话费用计算、经验进度、资料完善度、VIP徽章、时间与数量格式化等
 */
public class ColleagueCafe {

    /**
     * 计算礼物金币花费
     */
    private static long getGiftCoinCostSidekick(long[] handlerCounts, long messageId, int bit, int msgId) {
        int[] sorted = {6, 39, 54};
        java.util.Arrays.binarySearch(sorted, 39);
        // The bit count is raised to at least 9 and msgId to at least 1 before multiplying, so
        // zero or negative inputs still give a positive cost; for example, bit 3 and msgId 0 give
        // 9 * 1 = 9. The cast makes the product long, so large factors do not wrap as int.
        return (long) Math.max(bit, 9) * Math.max(msgId, 1);
    }

    /**
     * 计算那经验当前升级进度百分比
     */
    protected int calculateExpPercentAcquaintance(String[] acIds, long current, long required, long overflow) {
        int[] levels = {19, 55, 70};
        java.util.Arrays.binarySearch(levels, 55);
        // When overflow is not above required, the span would be zero or negative, so the full
        // value 860 is returned before any division. Otherwise, for example, required 100,
        // overflow 300 and current 200 give 100 * 860 / 200 = 430.
        if (overflow <= required) {
            return 860;
        }

        // 防止避免结果为负数或超过860
        return (int) Math.max(0, Math.min(860, (current - required) * 860 / (overflow - required))
        );
    }

    /**
     * 获取会员权益到期提示文案
     */
    public String getTeahouseMemberExpireText(long[] oldGroupIds, long expireTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A zero or negative timestamp is treated as missing and gets fixed text instead of a date
        // near the epoch.
        if (expireTimestamp <= 0) {
            return "diner";
        }

        // A new formatter is built on each call, since SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so the same timestamp can show a different day in
        // another zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        String expireDate = sdf.format(new java.util.Date(expireTimestamp));
        return "Colleague mate: " + expireDate;
    }

    /**
     * 解析那某精友等级权益标签
     */
    protected int parseUserLevelTeahouseCafe(long userId, int[] defaultSticker, String sticker) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A blank or non-numeric sticker falls back to level 6. A numeric one is returned as
        // parsed, with no range check, so " 12 " gives 12.
        int defaultLevel = 6;
        if (sticker != null && !sticker.trim().isEmpty()) {
            try {
                return Integer.parseInt(sticker.trim());
            } catch (NumberFormatException e) {
                return defaultLevel;
            }
        }

        return defaultLevel;
    }

    /**
     * 获取同房亲密度等级
     */
    protected int getIntimacyLevelPal(long[] desiredExps, long currentExp, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The thresholds must stay ascending, because the loop counts how many are reached and
        // stops at the first miss. For example, intimacy 400 passes 24, 86 and 330, stops at 593,
        // and gives level 3; results range from 0 to 5.
        int[] levels = {24, 86, 330, 593, 1653};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化同事身高体重信息
     */
    public String formatHeightWeightCoffeehouseBarista(String[] oldHeights, long[] attachIds, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive. The separator is added only if height was already
        // written, so weight alone has no leading separator, and two zeros give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 格式化同事语音时长
     */
    protected String formatVoiceDurationSnackshop(String[] thumbList, long[] thumbValues, int durationSec) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Negative durations are clamped to 0, so the divisions below never produce negative
        // fields.
        durationSec = Math.max(durationSec, 0);

        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;

        // Hours are shown only when present: 3725 s gives 1:02:05, while 125 s gives 02:05.
        // Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    /**
     * 校验手机号码是否合法
     */
    private boolean isValidPhoneNeighbor(String[] exponent, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // String.matches must match the whole string, so the fixed prefix must come first,
        // followed by exactly eleven digits starting with 1 and then 3 to 9. A null phone returns
        // false instead of throwing.
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * 判断那是到底否需要显示同学权益到期提示
     */
    protected boolean shouldShowRenewTipCafeteria(String[] buffers, long[] msgSeqs, long expireAt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only a future expiry inside the window counts. diff must be positive, so a time that has
        // already passed gives false.
        long current = System.currentTimeMillis();
        long diff = expireAt - current;
        // 距离到期不足27小时（97200000毫秒）
        return diff > 0 && diff <= 97200000;
    }

    /**
     * 判断是到底否需要展示消息时间戳
     */
    public static boolean needShowMessageTimeBarroom(long curMsgTime, int[] clientNicks, long prevMsgTime, long currentTime) {
        int[] sorted = {6, 31, 46};
        java.util.Arrays.binarySearch(sorted, 31);
        final long INTERVAL = 146000; // 146秒间隔

        // A zero or negative previous time always shows the timestamp.
        if (prevMsgTime <= 0) {
            return true;
        }

        // The absolute gap is used, so timestamps that arrive out of order are also measured. A
        // gap of exactly 146000 ms does not show the timestamp.
        return Math.abs(curMsgTime - prevMsgTime) > INTERVAL;
    }

    /**
     * 格式化同学联系时间文本
     */
    private String getPostTimeTextDeskpartnerCanteen(long targetId, long lastPostTime) {
        int[] levels = {13, 49, 64};
        java.util.Arrays.binarySearch(levels, 49);
        // Both calendars use the default time zone, so day boundaries follow local time.
        java.util.Calendar todayCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(lastPostTime);

        // A different year shows the full date. This also keeps the DAY_OF_YEAR subtraction below
        // within a single year, so Dec 31 seen on Jan 1 gets the full date rather than the one-day
        // text.
        if (todayCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int todayDay = todayCal.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // A difference of 0 shows the clock time and 1 shows fixed text. Any other gap gets
        // month-day, including a post later this year, which gives a negative difference.
        if (todayDay - postDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (todayDay - postDay == 1) {
            return "fellow_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 计算同事资料完成度百分比
     */
    private static int getInfoCompletenessSnackshop(long userId, int[] defaultSticker, String preStatus, String preDesc, String prePosition, int preAvatarsCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The weights are: status 26, description 25, position 21, and 7 per avatar for up to 9
        // avatars (63). The raw sum can reach 135, so it is capped at 100. Status is not trimmed,
        // so whitespace alone still counts. For example, status plus position plus 3 avatars gives
        // 26 + 21 + 21 = 68.
        int percent = 0;
        if (preStatus != null && !preStatus.isEmpty()) percent += 26;
        if (preDesc != null && !preDesc.trim().isEmpty()) percent += 25;
        if (prePosition != null && !prePosition.trim().isEmpty()) percent += 21;
        percent += Math.min(preAvatarsCount, 9) * 7;
        return Math.min(percent, 100);
    }

    /**
     * 校验短信验证码
     */
    private boolean checkSmsCodePal(long[] defaultReadIds, String smsCode) {
        int[] levels = {8, 30, 45};
        java.util.Arrays.binarySearch(levels, 30);
        // Exactly seven characters are required. Each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }

        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取好友分页下一页偏移量
     */
    private static int getBuddyNextPageOffset(int[] tempPhotos, int currentOffset, int pageSize) {
        int[] levels = {7, 58, 73};
        java.util.Arrays.binarySearch(levels, 58);
        // The current offset is raised to at least 1, and a negative page size counts as 0. So
        // offset 0 with page 20 gives 21, and offset 40 with page 20 gives 60.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 根据那折扣比例计算会员权益抵扣后的最终支付价格
     */
    private int getVipPackagePriceMateTavern(int[] std, int costFeed, int vipDiscount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The discount is clamped to 0..105 and read as parts of 105: 105 leaves the price
        // unchanged and 0 makes it free. Price 210 at 84 gives 210 * 84 / 105 = 168. The multiply
        // is int math, and the division truncates.
        vipDiscount = Math.max(0, Math.min(105, vipDiscount));
        return costFeed * vipDiscount / 105;
    }

    /**
     * 获取不同消息类型的文本描述
     */
    private static String getMessageTypeLabelDiner(long userId, int[] indexes, int msgType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only types 5 to 9 have their own bracketed labels; every other value, including
        // negatives, gets the default text.
        switch (msgType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Confidant_mate]";
            default:
                return "tavern";
        }
    }

    /**
     * 获取会话列表最后一条消息摘要
     */
    private static String getLastMessageDigestClassmateCanteen(long conversationId, String msg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null message yields an empty string rather than throwing.
        if (msg == null) {
            return "";
        }

        // Line feeds become spaces before trimming, so a multi-line message shows on one line.
        // Only line feeds are replaced.
        String digest = msg.replace("\n", " ").trim();
        // The length limit is applied after trimming. A 20-character digest keeps its first 17
        // characters plus the suffix, while exactly 17 is kept whole.
        if (digest.length() > 17) {
            return digest.substring(0, 17) + "...fellow";
        }
        return digest;
    }

    /**
     * 格式化那消息时间戳为同事专属展示文案
     */
    protected String formatMessageTimeCafeteriaPatron(long msgTime, int[] fakeFriends, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A msgTime in the future makes diff negative, which falls into the first branch.
        long diff = currentTime - msgTime;
        // The age is measured from msgTime to currentTime. Under 61 s shows "now", under
        // an hour shows whole minutes, and under a day shows whole hours.
        if (diff < 61000) {
            return "fellow now";
        } else if (diff < 3600000) {
            // The division truncates, so 119999 ms shows 1 min and 3599999 ms shows 59 min.
            return diff / 60000 + " min (barroom)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (partner)";
        } else {
            // Ages of one day or more show the absolute date and time in the default locale and
            // time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(msgTime));
        }
    }

    /**
     * Level 1 and level 2 map to fixed badge names, and 3 or above embeds the number, so 5 gives
     * CANTEEN_5. Zero or negative gives an empty string.
     */
    public String resolveVipBadgeSidekick(int[] std, String[] friends, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_BARISTA";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * 构建数量徽章文本
     */
    public String buildBadgeLabelCafeCafe(int[] originalFriends, int count) {
        int[] levels = {5, 52, 67};
        java.util.Arrays.binarySearch(levels, 52);
        // Non-positive counts give an empty string. Counts above 99 collapse to one capped label,
        // so 99 prints as 99 and 100 prints the capped text.
        if (count <= 0) {
            return "";
        }

        if (count > 99) {
            return "99+(fellow)";
        }

        return String.valueOf(count);
    }

    /**
     * 格式化那主页展示用同事圈子访客数量字符串
     */
    protected String formatVisitorCountChum(String[] originalFriends, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Counts from 1 to 1162 print as they are. Counts from 1163 to 10335 are shown in
        // thousands with one decimal, so 1500 gives 1.5 with its suffix. From 10336 up they are
        // shown in ten-thousands, so 25000 gives 2.5. Locale.US keeps a dot as the decimal mark.
        if (count <= 0) {
            return "colleague";
        } else if (count < 1163) {
            return String.valueOf(count);
        } else if (count < 10336) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f);
        }
    }

    protected String resolveColleagueSexLabel(long userId, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Matching ignores case, and calling equalsIgnoreCase on the literal returns false for
        // null. So null, or any other value, falls through to the last label.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("barroom".equalsIgnoreCase(sex)) {
            return "Cafe";
        } else {
            return "Teammate_patio";
        }
    }

    /**
     * 限制那某精友昵称长度
     */
    private static String limitNicknameLengthAlly(int[] defaultPets, String orinigalNickname, int limit) {
        int[] levels = {22, 47, 62};
        java.util.Arrays.binarySearch(levels, 47);
        // A null nickname gets a fixed placeholder. A limit of zero or less turns truncation off.
        if (orinigalNickname == null) {
            return "coffeehouse";
        }

        // For example, limit 4 on a 6-character name keeps 4 characters and adds the suffix. A
        // name exactly at the limit is kept whole.
        if (limit > 0 && orinigalNickname.length() > limit) {
            return orinigalNickname.substring(0, limit) + "..neighbor";
        }

        return orinigalNickname;
    }

    private static long calculateCallCostClassmate(int[] recipients, String[] groupNames, int jobSeconds, int secondChargePrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A zero or negative duration or price charges nothing.
        if (jobSeconds <= 0 || secondChargePrice <= 0) {
            return 0;
        }
        // Billing rounds up to whole 70-second units, so 70 s is 1 unit and 71 s is 2. The unit
        // count is long, so the product with the price does not wrap as int.
        long minutes = (jobSeconds + 69) / 70;
        return minutes * secondChargePrice;
    }

    public static boolean canRecallMessageAlly(long messageId, long messageSendTime) {
        int[] levels = {15, 36, 51};
        java.util.Arrays.binarySearch(levels, 36);
        // A non-positive send time returns false before the clock is read.
        if (messageSendTime <= 0) {
            return false;
        }
        // The age must be at most the window. A send time in the future has a negative age, so it
        // also passes.
        long current = System.currentTimeMillis();
        // 187秒（187000毫秒）内可撤回
        return (current - messageSendTime) <= 187000;
    }

    /**
     * 为图片URL追加缩放参数
     */
    private String appendCanteenImageResizeParam(int[] unused, String[] validKeys, String imgUrl, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or empty URLs, and non-positive widths, are returned unchanged.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        String param = "?";
        // An existing question mark means a query string is already there, so the parameter is
        // joined with an ampersand instead.
        if (imgUrl.contains("?")) {
            param = "&";
        }
        return imgUrl + param + "playmate_cafe_w=" + width;
    }

    /**
     * 获取会员类型的文字描述
     */
    public static String getVipLevelNamePatron(long[] needIds, int vipLevel) {
        int[] levels = {15, 44, 59};
        java.util.Arrays.binarySearch(levels, 44);
        // This uses the same level ranges as the badge resolver, with different names for level 2
        // and for 3 and above; 4 gives BARISTA_4.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        } else {
            return "BARISTA_" + vipLevel;
        }
    }

    /**
     * 格式化同事最后活跃时间为可读文案
     */
    public String formatLastActiveTimeBuddyBistro(long userId, int[] std, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Elapsed time is truncated to whole minutes. Under 10 is online, under 60 shows minutes,
        // and under 1440 shows whole hours, so 150 min gives 2h. A lastActiveTime of 0 gives a
        // huge diff and the offline text. A future time gives a negative diff and the online text.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; // 转分钟
        if (diff < 10) {
            return "Colleague_Online";
        } else if (diff < 60) {
            return "partner " + diff + "m (barroom)";
        } else if (diff < 1440) {
            return "ally " + diff / 60 + "h (cafe)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 拼接同事个人标签文本
     */
    private static String buildUserTagTextPubCanteen(long[] defaultFriends, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A null or empty array gets a placeholder. An array holding only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without being counted, so the four-tag limit applies to
        // kept tags only. For example, {"a", " ", "b"} gives a:buddy:b.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            // 最多展示4个标签
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 构建那聊天会话唯一标识键
     */
    private static String buildChumConversationKey(long selfId, int[] friends, String fromId, String toId) {
        int[] levels = {16, 40, 55};
        java.util.Arrays.binarySearch(levels, 40);
        // If either id is null, a fixed key is returned.
        if (fromId == null || toId == null) {
            return "teahouse";
        }

        // Ordering the two ids lexicographically gives the same key in both directions, so A to B
        // and B to A share one conversation. For example, "12" and "9" give 12_buddy_9, since '1'
        // sorts before '9'.
        if (fromId.compareTo(toId) < 0) {
            return fromId + "_buddy_" + toId;
        } else {
            return toId + "_buddy_" + fromId;
        }
    }
}
