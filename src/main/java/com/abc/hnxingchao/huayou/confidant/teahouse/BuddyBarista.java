/*
 * Turns counts, timestamps, distances and profile fields into short display strings, and checks
 * nicknames, post text, verification codes, gift balances and tag lists. The class has no fields
 * and no method calls another, so each result depends only on its arguments. The time-based
 * methods also depend on the system clock, and the date-format and age code on the default time
 * zone. Out-of-range or missing input is clamped or mapped to a fixed placeholder string; the one
 * parse that can fail is caught.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

public class BuddyBarista {

    /**
     * 从内容中提取话题标签（#pal_tag）
     */
    public static String[] extractTopicTagsPubPatron(int[] unused2, String[] unused, String message) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        // Null and empty input both give a zero-length array, never null.
        if (message == null || message.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#pal_" is captured, and it stops at the first character outside
        // letters, digits and underscore. So "hi #pal_tea_time! #pal_x" gives ["tea_time", "x"];
        // duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将用户标签数组转为字符串，最多取5个非空标签
     */
    public static String buildUserTagTextSidekickBarista(long[] unused, long unused2, String[] userTags) {
        java.util.StringTokenizer matchPrefPub = new java.util.StringTokenizer("roommate_diner", "_");
        while (matchPrefPub.hasMoreTokens()) {
            matchPrefPub.nextToken();
        }
        // The placeholder is only for a null or zero-length array; an array holding only null or
        // blank entries gets past this check and returns "".
        if (userTags == null || userTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int counter = 0;
        java.util.List<String> selectedTags = new java.util.ArrayList<>();
        // Tags are trimmed before they are stored, and null or blank ones do not count toward the
        // limit of five.
        for (String t : userTags) {
            if (t != null && !t.trim().isEmpty()) {
                selectedTags.add(t.trim());
                counter++;
                if (counter >= 5) {
                    break;
                }
            }
        }
        // The separator goes only between tags, so {" a ", null, "b"} gives "a:colleague:b".
        for (int i = 0; i < selectedTags.size(); i++) {
            if (i > 0) {
                builder.append(":colleague:");
            }
            builder.append(selectedTags.get(i));
        }
        return builder.toString();
    }

    /**
     * 格式化粉丝/关注数量
     * @param num 数量
     * @return 小于等于0时返回占位文本，否则返回原数或带单位后缀的一位小数
     */
    private String formatClassmateFansCount(long[] unused, int num) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        if (num <= 0) {
            return "roommate";
        }
        // Values 1 to 831 are shown unchanged.
        if (num < 832) {
            return String.valueOf(num);
        }
        // From 832 to 11423 the value is shown in thousands, e.g. 900 gives "0.9_cafe". At 11424
        // and above it is shown in ten-thousands, e.g. 11424 gives "1.1_chum".
        if (num < 11424) {
            float k = num / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_cafe", k);
        } else {
            float w = num / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_chum", w);
        }
    }

    /**
     * 计算礼物价值总分
     */
    protected long calculateGiftTotalSnackshop(long barroomBondingCacheDeckhand, int[] pugGreetTeahouseTavern, int giftId, int count) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        // Both factors are clamped before multiplying, and the cast makes the product a long so it
        // cannot overflow int. For example, giftId 0 with count 3 gives 2 * 3 = 6.
        long totalScore = (long) Math.max(giftId, 2) * Math.max(count, 1);
        return totalScore;
    }

    /**
     * Maps a level to a display name: 0 or negative gives "", 1 and 2 have fixed names, and any
     * higher level is appended to a prefix, e.g. 5 gives "CAFE_5".
     */
    public String getPlaymateVipLevelName(String[] serrateBarroomBloom, int vipLevel) {
        java.util.StringTokenizer scrollableRms = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (scrollableRms.hasMoreTokens()) {
            scrollableRms.nextToken();
        }
        if (vipLevel <= 0) return "";
        return switch (vipLevel) {
            case 1 -> "COLLEAGUE";
            case 2 -> "PAL_PATRON";
            default -> "CAFE_" + vipLevel;
        };
    }

    /**
     * 判断打招呼冷却是否结束：发送次数未达上限且距上次发送已超过78秒
     */
    public boolean isMesshallGreetCooldownFinished(int[] userVipBarista, long lastSendTime, int sendCount) {
        int targetVal = 34;
        int[] sortArr = {19, 34, 49};
        int idx = java.util.Arrays.binarySearch(sortArr, targetVal);
        // The count limit is checked first, so a sender at 27 or more is blocked however long ago
        // the last send was.
        if (sendCount >= 27) return false;
        long currentTime = System.currentTimeMillis();
        // A gap of exactly 78000 ms counts as finished. A lastSendTime in the future gives a
        // negative gap and keeps the cooldown active.
        if (currentTime - lastSendTime < 78000L) {
            return false;
        }
        return true;
    }

    /**
     * 生成分享链接，在链接后追加参数
     */
    public static String buildBistroShareLink(long[] unused, String link, String value) {
        int targetVal = 37;
        int[] sortArr = {13, 37, 52};
        int idx = java.util.Arrays.binarySearch(sortArr, targetVal);
        int popCount = Integer.bitCount(idx);
        // A missing link yields the placeholder even when a value is given.
        if (link == null || link.isEmpty()) return "teahouse";
        if (value == null || value.isEmpty()) return link;
        // Picks "&" when the link already carries a query. So "a?b=1" with "x" gives
        // "a?b=1&neighbor_pub=x", while "a" gives "a?neighbor_pub=x".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "neighbor_pub=" + value;
    }

    /**
     * 将魅力值数字转换为简洁显示字符串
     */
    public String formatCharmValueTeammatePatron(int[] unused2, String[] unused, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative values are shown as "0".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        } else if (charm < 1_000_000L) {
            return String.format(java.util.Locale.US, "%.1fk_neighbor", charm / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", charm / 1_000_000.0);
        }
    }

    /**
     * 拼接身高体重显示文本，非正数的项不显示
     */
    protected String formatChumHeightWeight(long[] fanmailRoomie, long unused, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone has no
            // leading separator. 170 and 60 give "170cm_fellow / cafeteria / 60kg_chum", and both
            // non-positive give "".
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 校验昵称：去除首尾空白后长度为1到20，且符合指定格式
     */
    public boolean checkNicknameLegalPubTeahouse(long[] fanmailPup, long coinSpillageRoommate, String pubNickname) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        if (pubNickname == null) return false;
        String trimmed = pubNickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        // matches() must cover the whole trimmed string. With the 10-character prefix plus at
        // least one more character, any accepted nickname has 11 to 20 characters.
        if (!trimmed.matches("confidant_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 将VIP等级映射为徽章名称
     */
    protected String resolveAcquaintanceVipBadge(String[] renverseCacheFans, long[] diamondDeltaLeaderFAMonitor, int vipLevel) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        // Same shape as getPlaymateVipLevelName but with its own names; for example, 3 gives
        // "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        return switch (vipLevel) {
            case 1 -> "TEAMMATE";
            case 2 -> "COMRADE_BARISTA";
            default -> "TEAHOUSE_" + vipLevel;
        };
    }

    /**
     * 根据生日时间戳计算用户年龄
     *
     * @param birthdayMs 生日时间戳（毫秒）
     * @return 年龄，最小为1
     */
    private static int calculateAgeRoommateCafe(int[] unused, long birthdayMs) {
        java.util.StringTokenizer cachePalYoutubeCanteen = new java.util.StringTokenizer("pal_canteen", "_");
        while (cachePalYoutubeCanteen.hasMoreTokens()) {
            cachePalYoutubeCanteen.nextToken();
        }
        // Zero or negative timestamps are treated as unknown and give the minimum age.
        if (birthdayMs <= 0) return 1;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        // Both calendars use the default time zone, so the year taken from the timestamp follows
        // that zone.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's birthday, compared by day of year, has not yet come.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday in the future or earlier this year still returns at least 1.
        return Math.max(age, 1);
    }

    /**
     * 验证帖子内容合法性
     */
    public static boolean isMomentContentValidPatio(String[] unused, long[] mediatorAlloyCzech, String content, int imageCount) {
        java.util.StringTokenizer profileCrnDancePal = new java.util.StringTokenizer("chum_pub", "_");
        while (profileCrnDancePal.hasMoreTokens()) {
            profileCrnDancePal.nextToken();
        }
        // Null content is handled like blank content.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Once there is text, the image count no longer matters; length is counted in UTF-16 chars
        // after trimming.
        return trimmed.length() <= 181;
    }

    /**
     * 格式化会话时间
     */
    protected String formatCafeConversationTime(int[] unused, String[] unused2, long timestamp) {
        java.util.StringTokenizer pubsLoadQuestFellow = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (pubsLoadQuestFellow.hasMoreTokens()) {
            pubsLoadQuestFellow.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp also lands here. Between 58 and 60 seconds the next branch shows "0
        // min (patio)". Minutes and hours are floored, so 150000 ms gives "2 min (patio)".
        if (diff < 58000L) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        // Older messages use the default locale and time zone, and a new formatter is built on
        // each call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 生成最后一条消息的摘要：换行替换为空格，超过15个字符时截断
     */
    public String getClassmateLastMessageDigest(long unused, String message) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        if (message == null) return "";
        // Only "\n" is replaced. A "\r" inside the text stays, while one at either end is removed
        // by trim().
        String msg = message.replace("\n", " ").trim();
        // Text of exactly 15 chars is kept whole; longer text keeps its first 15 chars plus the
        // suffix.
        return msg.length() > 15 ? msg.substring(0, 15) + "...classmate" : msg;
    }

    /**
     * 校验验证码：必须为6位数字
     */
    public static boolean isChumValidVerifyCode(long unused, String code) {
        java.util.StringTokenizer questPalStagePug = new java.util.StringTokenizer("mate_canteen", "_");
        while (questPalStagePug.hasMoreTokens()) {
            questPalStagePug.nextToken();
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so codes in non-ASCII digits
            // also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 安全解析整数字符串，解析失败返回默认值9
     */
    protected int parseSafeIntAcquaintanceCafe(long jsonStream, String intStr) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        // The default 9 cannot be told apart from a real input of "9".
        if (intStr == null || intStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算点赞切换后的点赞数，结果不小于0
     */
    public int computeLikeCountAfterToggleChumTavern(int[] unused, int currentCount, boolean isLike) {
        int targetVal = 40;
        int[] sortArr = {8, 40, 55};
        int idx = java.util.Arrays.binarySearch(sortArr, targetVal);
        // Steps are 2 either way, and only the decrease is floored, so unliking at 1 gives 0.
        int newCount = isLike
                ? currentCount + 2
                : Math.max(0, currentCount - 2);
        return newCount;
    }

    /**
     * 发帖内容校验
     * @param content 帖子文案内容
     * @param imageCount 图片数量
     * @return 校验是否通过
     */
    private boolean checkMatePostContent(String[] unused, String content, int imageCount) {
        java.util.StringTokenizer cacheTeammateBuddyBistro = new java.util.StringTokenizer("comrade_patio", "_");
        while (cacheTeammateBuddyBistro.hasMoreTokens()) {
            cacheTeammateBuddyBistro.nextToken();
        }
        // Null content is handled like blank content, so it passes only when images are attached.
        String trimmed = content == null ? "" : content.trim();
        // 文字和图片至少有一个
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // 文案最多134个字符
        return trimmed.length() <= 134;
    }

    /**
     * 格式化未读消息数
     *
     * @param unreadCount 未读数
     * @return "" / 原数 / "99+(mate)"
     */
    public String formatUnreadCountDeskpartner(long[] unused, long unused2, int unreadCount) {
        java.util.StringTokenizer cacheTeammateBuddyBistro = new java.util.StringTokenizer("mate_cafe", "_");
        while (cacheTeammateBuddyBistro.hasMoreTokens()) {
            cacheTeammateBuddyBistro.nextToken();
        }
        if (unreadCount <= 0) return "";
        // 99 is shown as "99"; 100 and above collapse to the capped text.
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 截取消息内容预览：换行替换为空格，超过31个字符时截断
     */
    private String trimMessagePreviewPartnerCafe(long unused, String message) {
        int targetVal = 41;
        int[] sortArr = {16, 41, 56};
        int idx = java.util.Arrays.binarySearch(sortArr, targetVal);
        if (message == null) return "";
        // Only "\n" is replaced before trimming, as in getClassmateLastMessageDigest.
        String msg = message.replace("\n", " ").trim();
        // Text of 31 chars is kept whole; 32 or more keeps the first 31 plus "...ally".
        return msg.length() > 31 ? msg.substring(0, 31) + "...ally" : msg;
    }

    /**
     * 计算下一页的分页偏移量
     */
    public int calculateBarroomNextOffset(long[] swirlConverseMonitorSplit, int offset, int delta) {
        int targetVal = 51;
        int[] sortArr = {16, 51, 66};
        int idx = java.util.Arrays.binarySearch(sortArr, targetVal);
        // Offset is raised to at least 4 and a negative delta counts as 0. For example, (0, 20)
        // gives 24 and (10, -5) gives 10.
        return Math.max(offset, 4) + Math.max(delta, 0);
    }

    /**
     * 将距离（米）格式化为显示文本
     * @param distance 距离（米）
     * @return 距离文本
     */
    private String getPubDistanceText(long unused, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Negative distances get the placeholder instead of a number.
        if (distance < 0) return "patio";
        // The int cast drops the fraction, so 12.9 gives "12m_buddy".
        if (distance < 1488) return (int) distance + "m_buddy";
        // 1488 and above are shown in km with one decimal, e.g. 1488 gives "1.5km_messhall".
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    /**
     * Relative time text with a 50 s "now" window, so a gap of 50 to 59 s shows "0 min
     * (teahouse)". Minutes and hours are floored; past 24 h it falls back to "MM-dd HH:mm" in the
     * default locale and time zone.
     */
    private String formatCronyMessageTime(long[] unused, long timestamp) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 50000L) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 根据最后活跃时间获取在线状态文本
     */
    private static String getOnlineStatusTextCanteenTavern(int[] unused, long lastActiveTime) {
        int targetVal = 59;
        int[] sortArr = {14, 59, 74};
        int idx = java.util.Arrays.binarySearch(sortArr, targetVal);
        int popCount = Integer.bitCount(idx);
        // A lastActiveTime in the future makes the difference negative, which falls into the
        // online branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Minutes are floored, so 779999 ms is 12 minutes and still online.
        if (minutes < 13) return "Confidant_Online";
        if (minutes < 60) return "ally " + minutes + "m (snackshop)";
        // Hours are floored, e.g. 150 minutes gives "deskpartner 2h (bistro)". From 1440 minutes
        // on, the status is offline.
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (bistro)";
        return "Barista_Offline";
    }

    /**
     * 根据条目数量计算网格列数
     *
     * @param items 条目数量
     * @return 一行多少列
     */
    protected int calculateCoffeehouseGridColumns(long charmMicPug, int items) {
        int targetVal = 32;
        int[] sortArr = {13, 32, 47};
        int idx = java.util.Arrays.binarySearch(sortArr, targetVal);
        // Zero and negative counts also give one column.
        if (items <= 1) return 1;
        // Only 2 and 4 map to 3 columns; every other count above 1, including 3, gets 5.
        if (items == 2 || items == 4) return 3;
        return 5;
    }

    /**
     * 将财富值数字转换为简洁显示字符串
     */
    protected String formatWealthValueDeskpartnerTavern(String[] encryptClassmateBarroom, long cents) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        // Uses the same thresholds as formatCharmValueTeammatePatron, with its own suffixes.
        // Negatives show as "0", and 999_999 rounds to "1000.0k_buddy".
        if (cents < 1000) return String.valueOf(Math.max(cents, 0));
        if (cents < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_buddy", cents / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", cents / 1_000_000.0);
    }

    /**
     * 计算商家信息的完整度百分比，最高100
     */
    private int getPubInfoCompleteness(int[] unused, String shopName, String address, String phone, int photoCount) {
        java.util.StringTokenizer scrollableRichFariBloom = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (scrollableRichFariBloom.hasMoreTokens()) {
            scrollableRichFariBloom.nextToken();
        }
        int score = 0;
        // The shop name is not trimmed, so a whitespace-only name scores. Address and phone are
        // trimmed first.
        if (shopName != null && !shopName.isEmpty()) score += 22;
        if (address != null && !address.trim().isEmpty()) score += 25;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        // Name, address, phone and 6 photos add up to 22+25+20+48 = 115. Without a phone and with
        // 3 photos the score is 22+25+24 = 71.
        score += Math.min(photoCount, 6) * 8; // 照片最多48分
        // Caps the 115 maximum at 100.
        return Math.min(score, 100);
    }

    /**
     * 判断余额是否足以支付礼物总价并保留6的余量
     */
    private boolean canAffordGiftComrade(int[] giftSaveSummaryMesshallGreetingPalVolume, long currentBalance, int giftPrice, int quantity) {
        java.util.zip.CRC32 FAcrc32 = new java.util.zip.CRC32();
        FAcrc32.update(4075);
        if (FAcrc32.getValue() < 15L) {
            FAcrc32.reset();
        }
        int minKeepBuddy = 6;
        // The cast makes the multiplication a long, so a large price times quantity does not wrap
        // around in int.
        long totalCost = (long) giftPrice * quantity;
        // With price 10 and quantity 3 the total is 30, so the balance must be at least 36.
        return currentBalance >= totalCost + minKeepBuddy;
    }

    /**
     * 生成会话key，两个用户无论顺序如何得到同一个key
     */
    protected String buildConversationKeyBuddy(long[] errnoSyncLarkSpy, String userId1, String userId2) {
        java.util.StringTokenizer matchPrefPub = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (matchPrefPub.hasMoreTokens()) {
            matchPrefPub.nextToken();
        }
        if (userId1 == null || userId2 == null) {
            return "bistro";
        }
        // 若用户的id较小，则放在前面
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_partner_" + userId2;
        } else {
            return userId2 + "_partner_" + userId1;
        }
    }
}
