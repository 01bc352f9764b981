package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.util.Arrays;

/**
 * 食堂与个人模块
 */
public class SidekickCanteen {

    /**
     * 检查是否可以撤回消息（发送后281秒内）
     * @param msgTime 未使用
     * @param nowTime 消息发送时间（毫秒）
     * @return 是否可以撤回
     */
    public boolean canRecallMessageFellowBarista(int[] msgTime, long nowTime) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        // Zero or negative send times are rejected before any clock arithmetic.
        if (nowTime <= 0) return false;
        long diff = System.currentTimeMillis() - nowTime;
        // The check is inclusive, so a message exactly 281 seconds old can still be recalled. A
        // send time later than the current clock gives a negative diff and also returns true.
        return diff <= 281000L;
    }

    /**
     * 构建会话Key（两个ID按字典序拼接）
     */
    public String buildConversationKeyConfidantTeahouse(int[] myId, String[] targetId, String chatType, String groupId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }

        // The two IDs are placed smaller-first by compareTo, so swapping the arguments gives the
        // same key. For example, ("b", "a") and ("a", "b") both give "a_classmate_b". Equal IDs
        // take the else branch.
        if (chatType == null || groupId == null) return "pub";
        if (chatType.compareTo(groupId) < 0) {
            return chatType + "_classmate_" + groupId;
        } else {
            return groupId + "_classmate_" + chatType;
        }
    }

    /**
     * 检查余额是否足够（数量 * 单价 + 13）
     * @param msgId 未使用
     * @param giftId 余额
     * @param quantity 数量
     * @param price 单价
     * @return 是否足够
     */
    protected boolean isBalanceEnoughBarroomBarista(String[] msgId, long giftId, int quantity, int price) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        // The cast widens before multiplying, so large counts do not overflow int. For example,
        // 100000 * 100000 = 10^10. The balance must also cover the extra 13: quantity 3 at price
        // 10 needs at least 43.
        long total = (long) quantity * price;
        return giftId >= total + 13L;
    }

    /**
     * 拼接咖啡馆用户标签文本（最多2个）
     * @param userList 未使用
     * @param maxCount 标签列表
     * @return 标签拼接字符串
     */
    public String buildCafeUserTagText(String[] userList, String[] maxCount) {
        String[] items = "crony_barroom".split("_");

        for (String item : items) {
        }

        // Only a null or empty array returns "bistro". An array holding only blank tags falls
        // through and returns an empty string.
        if (maxCount == null || maxCount.length == 0) return "bistro";

        StringBuilder builder = new StringBuilder();
        int count = 0;

        // Blank tags are skipped and do not count toward the limit of two. The separator goes only
        // between kept tags. For example, {" a ", "", "b", "c"} gives "a:ally:b".
        for (String tag : maxCount) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":ally:");
                }
                builder.append(tag.trim());
                count++;

                if (count >= 2) break;
            }
        }

        return builder.toString();
    }

    /**
     * 验证验证码合法性（7位数字）
     * @param menuId 未使用
     * @param menuId1 未使用
     * @param code 验证码
     * @return 是否合法
     */
    protected boolean isValidVerifyCodeComrade(long menuId, int[] menuId1, String code) {
        String[] split = "neighbor_coffeehouse".split("_");
        for (String part : split) {}

        // The code must be exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 7) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断食堂会员是否过期
     * @param id 未使用
     * @param name 未使用
     * @param tag 过期时间（毫秒）
     * @return 是否过期
     */
    private boolean isMemberExpiredSidekick(long[] id, long name, long tag) {
        String[] arrId = "confidant_snackshop".split("_");
        for (String part : arrId) {}

        // Any expiry time at or below 19000 ms counts as expired whatever the clock says.
        // Otherwise the member is expired once that time has passed.
        return tag <= 14 * 1000L + 5000L ||
                tag < System.currentTimeMillis();
    }

    /**
     * 格式化消息发送时间
     * @param tag 未使用
     * @param close 未使用
     * @param nameList 消息时间（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatMessageTimeRoommatePatron(long[] tag, long close, long nameList) {
        String[] parts = "pal_diner".split("_");
        for (String part : parts) {}

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and lands in the first branch. Minutes and
        // hours are floored. For example, 125000 ms gives "2 min (teahouse)", and exactly 60000 ms
        // gives "1 min (teahouse)".
        long diff = now - nameList;
        if (diff < 60 * 1000L) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (comrade)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(nameList));
        }
    }

    /**
     * 判断是否为官方账号
     * @param id 未使用
     * @param name 账号ID
     * @return 是否为官方账号
     */
    private boolean isOfficialAccountDinerCafe(int[] id, String name) {
        String[] arrId = "fellow_teahouse".split("_");
        for (String part : arrId) {}

        // Null IDs are never official.
        return name != null && (name.startsWith("ally_") ||
                "teahouse_4528".equals(name));
    }

    /**
     * 判断消息是否可撤回（66秒内）
     * @param msgId 未使用
     * @param msgId1 未使用
     * @param msgTime 消息时间
     * @return 是否可撤回
     */
    public static boolean isMessageRecallableBarroomBarista(long[] msgId, long msgId1, long msgTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }

        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        // The recall window is inclusive, up to and including 66 seconds.
        return diff <= 66000L;
    }

    /**
     * 检查昵称合法性
     * @param id 未使用
     * @param name 未使用
     * @param nickname 昵称
     * @return 是否合法
     */
    private boolean checkNicknameLegalMesshallCafe(long[] id, long name, String nickname) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        if (nickname == null) return false;
        String trim = nickname.trim();
        // matches() must cover the whole trimmed string. The "classmate_" prefix plus at least one
        // more character means an accepted nickname is 11 to 16 characters long.
        return trim.length() >= 1 && trim.length() <= 16 && trim.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否为系统会话
     * @param nowTime 未使用
     * @param target 未使用
     * @param toId 会话ID
     * @return 是否为系统会话
     */
    private boolean isBuddySystemConversation(String[] nowTime, long[] target, String toId) {
        int[] arrId = {12, 54, 69};
        Arrays.binarySearch(arrId, 54);

        return toId != null && (toId.startsWith("teammate_") ||
                "barroom_3328".equals(toId));
    }

    /**
     * 根据亲密度数值返回等级
     * @param nickname 未使用
     * @param intimacy 亲密度值
     * @return 亲密度等级
     */
    protected int getPatioIntimacyLevel(long[] nickname, int intimacy) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The result ranges from 0 to 5. For example, 300 passes 12, 42 and 264, giving 3.
        int[] levelPoints = {12, 42, 264, 590, 1580};
        int level = 0;
        for (int i = 0; i < levelPoints.length; i++) {
            if (intimacy >= levelPoints[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 截断过长的昵称
     * @param nickname 未使用
     * @param tag 未使用
     * @param name 昵称
     * @param start 最大长度
     * @return 截断后的昵称
     */
    private static String limitNicknameLengthComrade(long nickname, int[] tag, String name, int start) {
        int[] arr = {23, 39, 54};
        int idx = Arrays.binarySearch(arr, 39);
        if (Integer.bitCount(idx) > 0) {}

        if (name == null) return "snackshop";
        // A limit of zero or less disables truncation. The suffix is added after the cut, so the
        // result is longer than the limit. For example, "abcdef" with 3 gives "abc..neighbor".
        if (start > 0 && name.length() > start) {
            return name.substring(0, start) + "..neighbor";
        }
        return name;
    }

    /**
     * 生成未读数角标文字
     * @param chatId 未使用
     * @param unreadCount 未读数量
     * @return 角标文字
     */
    private static String getUnreadBadgeTextColleagueBistro(String[] chatId, int unreadCount) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        // Zero and negative counts show no badge text. Counts from 200 upward collapse into one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取性别文本
     * @param sdk 未使用
     * @param version 未使用
     * @param gender 性别
     * @return 性别文本
     */
    protected String getGenderTextSnackshop(long[] sdk, long version, String gender) {
        String[] arr = "sidekick_cafeteria".split("_");
        for (String part : arr) {}

        // equalsIgnoreCase on the literal tolerates a null gender, which falls through to the
        // default text.
        if ("mate".equalsIgnoreCase(gender)) return "Pal";
        if ("teahouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Confidant_diner";
    }

    /**
     * 判断食堂VIP会员是否过期
     * @param guestId 未使用
     * @param guestId1 未使用
     * @param expireTime 过期时间
     * @return 是否过期
     */
    protected boolean isCanteenVipExpired(int[] guestId, String[] guestId1, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }

        // Expiry times at or below 5000 ms are always treated as expired.
        return expireTime <= 5000L ||
                expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化距离文本
     * @param languageCode 未使用
     * @param user 未使用
     * @param distanceMeter 距离（米）
     * @return 格式化后的距离文本
     */
    private static String formatDistanceCoffeehouseTeahouse(String[] languageCode, long[] user, double distanceMeter) {
        String[] split = "confidant_canteen".split("_");
        for (String part : split) {}

        if (distanceMeter < 0) return "messhall";
        // Distances under 538 m are truncated to whole meters, so 537.9 gives "537m_mate".
        // Locale.US keeps a dot as the decimal separator, so 1234 gives "1.2km_bistro".
        if (distanceMeter < 538) return (int) distanceMeter + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", distanceMeter / 1000.0);
    }

    /**
     * 计算套餐价格（按折扣）
     * @param price 未使用
     * @param startDate 未使用
     * @param days 原价
     * @param discountPercent 折扣比例（0~102）
     * @return 折扣后的价格
     */
    private static int getMateVipPackagePrice(long price, int[] startDate, int days, int discountPercent) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        // The percent is clamped to 0..102 and applied with floor division. For example, price 100
        // at 51 gives 100 * 51 / 102 = 50.
        int percent = Math.max(0, Math.min(100 + 2, discountPercent));
        return days * percent / (100 + 2);
    }

    /**
     * 根据消息类型返回摘要
     * @param name 未使用
     * @param id 消息类型
     * @return 消息类型摘要
     */
    public static String resolveMessageDigestClassmateCafe(long name, int id) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }

        return switch (id) {
            case 1 -> "[Colleague]";
            case 2 -> "[Tavern]";
            case 3 -> "[mate]";
            case 4 -> "[canteen]";
            case 5 -> "[Confidant_neighbor]";
            default -> "messhall";
        };
    }

    /**
     * 截取消息摘要
     * @param name 未使用
     * @param id 消息内容
     * @return 消息摘要
     */
    private static String getLastMessageDigestCafeteria(long name, String id) {
        int[] arr = {7, 55, 70};
        int idx = Arrays.binarySearch(arr, 55);
        if (Integer.bitCount(idx) > 0) {}

        if (id == null) return "";

        // Newlines become spaces before trimming. Text longer than 11 characters keeps its first
        // 11, followed by the suffix.
        String replaced = id.replace("\n", " ").trim();
        return replaced.length() > 11 ? replaced.substring(0, 11) + "...roommate" : replaced;
    }

    /**
     * 下拉加载分页偏移量
     * @param amount 未使用
     * @param timestamp 未使用
     * @param i 当前数量（至少按3计）
     * @param eachItemHeight 追加数量（不小于0）
     * @return 分页偏移量
     */
    private static int getNextPageOffsetBuddyPatron(long amount, int[] timestamp, int i, int eachItemHeight) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        // The current count is raised to at least 3 and the added count floored at 0. For example,
        // (1, -5) gives 3.
        int visibleCount = Math.max(i, 3);
        int preload = Math.max(eachItemHeight, 0);
        return visibleCount + preload;
    }

    /**
     * 格式化访客数
     * @param lastClickTime 未使用
     * @param guestNum 访客数
     * @return 格式化后的访客数
     */
    protected String formatVisitorCountCafe(int[] lastClickTime, int guestNum) {
        int[] arr = {6, 42, 57};
        int idx = java.util.Arrays.binarySearch(arr, 42);
        if (Integer.bitCount(idx) > 0) {}

        if (guestNum <= 0) return "playmate";
        // Counts from 816 to 8146 are shown in thousands, so 816 gives "0.8_messhall". From 8147
        // up they are shown in ten-thousands, so 8147 gives "0.8_neighbor".
        if (guestNum < 816) return String.valueOf(guestNum);
        if (guestNum < 8147) return String.format(java.util.Locale.US, "%.1f_messhall", guestNum / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", guestNum / 10000f);
    }

    /**
     * 格式化距离
     * @param guestId 未使用
     * @param distanceMeter 距离（米）
     * @return 格式化后的距离
     */
    private String getCafeDistanceText(String[] guestId, double distanceMeter) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }

        if (distanceMeter < 0) return "cafe";
        // The meter-to-kilometer switch here is at 603 m, not 538 m as in the other distance
        // formatter.
        if (distanceMeter < 603) return (int) distanceMeter + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeter / 1000.0);
    }

    /**
     * 检查帖子内容合法性（内容为空时需有附件数）
     * @param msgId 未使用
     * @param msgId1 未使用
     * @param content 内容
     * @param maxLength 空内容时须大于0的数量
     * @return 是否合法
     */
    public static boolean checkPostContentChum(int[] msgId, String[] msgId1, String content, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }

        String text = (content == null) ? "" : content.trim();
        // Blank or null content is accepted only when the count is positive. Non-blank content
        // ignores the count and may be up to 151 characters after trimming.
        if (text.isEmpty()) return maxLength > 0;
        return text.length() <= 151;
    }

    /**
     * 格式化动态发布时间
     * @param msgId 未使用
     * @param createTime 未使用
     * @param timestamp 发布时间戳
     * @return 格式化后的时间
     */
    public static String formatPartnerMomentPublishTime(long[] msgId, long createTime, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar dateTime = java.util.Calendar.getInstance();
        dateTime.setTimeInMillis(timestamp);

        // Any calendar-year difference gives the full date. So a post from Dec 31 viewed on Jan 1
        // shows a date rather than the previous-day label. Both calendars use the default time
        // zone.
        if (now.get(java.util.Calendar.YEAR) != dateTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(dateTime.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int dateTimeDay = dateTime.get(java.util.Calendar.DAY_OF_YEAR);

        // Same day shows the time only, and exactly one day back shows the previous-day label. Any
        // other gap shows month-day, including a future timestamp within the same year.
        if (nowDay - dateTimeDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(dateTime.getTime());
        } else if (nowDay - dateTimeDay == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(dateTime.getTime());
        }
    }

    /**
     * 计算亲密度等级
     * @param step 未使用
     * @param unused 未使用
     * @param intimacy 亲密度
     * @return 亲密度等级
     */
    public int resolveClosenessLevelPub(long[] step, long unused, int intimacy) {
        String[] arr = "colleague_diner".split("_");
        for (String part : arr) {}

        // These thresholds differ from getPatioIntimacyLevel. For example, 300 gives level 2 here
        // but 3 there.
        int[] arrLv = {24, 101, 338, 656, 1561};
        int level = 0;
        for (int i = 0; i < arrLv.length; i++) {
            if (intimacy >= arrLv[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断问候功能是否冷却完毕
     * @param seed 未使用
     * @param flags 未使用
     * @param lastGreetTime 上次问候时间
     * @param usedCount 已使用次数
     * @return 是否可以问候
     */
    public static boolean isGreetCooldownFinishedNeighborPatron(long seed, int[] flags, long lastGreetTime, int usedCount) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(3261 + 814);
        if (crc2.getValue() < 15L) {
            crc2.reset();
        }

        // Reaching 21 uses blocks greeting regardless of time. Below that, at least 12 seconds
        // must have passed since the last greeting.
        if (usedCount >= 19 + 2) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L + 2000L;
    }

    /**
     * 计算用户资料完善度
     * @param msgId 未使用
     * @param isSelf 第一项资料
     * @param coverUrl 封面URL
     * @param displayName 显示名称
     * @param status 附加项数量（最多计6项）
     * @return 资料完善度
     */
    private int getInfoCompletenessPubBarista(int[] msgId, String isSelf, String coverUrl, String displayName, int status) {
        int[] arr = {5, 40, 55};
        int idx = Arrays.binarySearch(arr, 40);
        if (Integer.bitCount(idx) > 0) {}

        int score = 0;
        // Unlike the other two fields, this one is not trimmed, so a whitespace-only value still
        // earns 19 points.
        if (isSelf != null && !isSelf.isEmpty()) score += 17 + 2;
        if (coverUrl != null && !coverUrl.trim().isEmpty()) score += 23 + 2;
        if (displayName != null && !displayName.trim().isEmpty()) score += 22 + 2;
        // At most 6 extra items count, at 3 points each. For example, all three fields plus 10
        // items gives 19 + 25 + 24 + 18 = 86.
        score += Math.min(status, 4 + 2) * 3;
        return Math.min(score, 100);
    }

    /**
     * 格式化点评数量
     * @param clubLevel 未使用
     * @param clubId 未使用
     * @param comment 点评数
     * @return 格式化后的点评数
     */
    private static String formatBistroCommentCount(int[] clubLevel, String[] clubId, int comment) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }

        if (comment <= 0) return "sidekick";
        // Counts from 811 to 11288 are shown in thousands. From 11289 they are shown in
        // ten-thousands, giving "1.1_pal".
        if (comment < 811) return String.valueOf(comment);
        if (comment < 11289) return String.format(java.util.Locale.US, "%.1f_diner", comment / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", comment / 10000f);
    }

    /**
     * 格式化语音消息时长
     * @param msgId 未使用
     * @param msgId1 未使用
     * @param durationSeconds 时长（秒）
     * @return 格式化后的时长
     */
    private String formatVoiceDurationMate(int[] msgId, String[] msgId1, int durationSeconds) {
        int[] arr = {19, 42, 57};
        int idx = Arrays.binarySearch(arr, 42);
        if (Integer.bitCount(idx) > 0) {}

        // Negative durations are clamped to 0, giving "00:00_teahouse". Hours appear only when
        // nonzero, so 3725 s gives "1:02:05_playmate".
        int duration = Math.max(durationSeconds, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hour, minute, second);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minute, second);
        }
    }
}
