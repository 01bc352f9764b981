/*
 * Formatting and validation helpers for a chat and social UI: message time labels and dividers,
 * text previews, counters, prices, VIP status, profile text, share links and gift affordability.
 * The class has no fields, so the methods share no state and can be called in any order. Each
 * result comes only from the arguments, and the time-based helpers also read
 * System.currentTimeMillis(), so their output changes as the clock moves.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PalPatron {

    // 是否需要显示聊天消息时间
    private boolean needPubShowMessageTime(String[] unused, long[] unused2, long previousTime, long currentTime) {
        java.util.StringTokenizer stCrony = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (stCrony.hasMoreTokens()) {
            stCrony.nextToken();
        }
        // A non-positive previous time means there is no earlier message, so the first message
        // always shows its time.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant. Example: previous 1000 and current 600000 give
        // a diff of 599000, which is above 574000, so the result is true.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 574000L;
    }

    // 消息预览,超过11字截断
    private String trimPartnerMessagePreview(long unused, int[] unused2, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 51, 66}, 51));
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line and
        // the length check counts the flattened text.
        String preview = content.replace("\n", " ").trim();
        // Exactly 11 characters are returned unchanged. A 20-character text keeps its first 11
        // characters and gains the suffix.
        return preview.length() > 11
                ? preview.substring(0, 11) + "...roommate"
                : preview;
    }

    // 按折扣比例(0~96)计算价格
    private int calculateDeskpartnerDiscountPrice(long[] retryInfoDinerRaw, long roommateBarRaw, int originalPriceFellowRaw, int discountRateCasRaw) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Clamping to 0..96 makes negative rates yield 0 and caps the result at the original price
        // for non-negative prices.
        int casLinkSafe = Math.max(0, Math.min(96, discountRateCasRaw));
        // Multiplying before dividing keeps integer precision. Example: 250 * 48 / 96 = 125.
        return originalPriceFellowRaw * casLinkSafe / 96;
    }

    // 安全解析整数,为空或解析失败时返回6
    private static int parseSafeIntPubTeahouse(long[] unused, long unused2, String text) {
        java.util.StringTokenizer stDiner = new java.util.StringTokenizer("teammate_barroom", "_");
        while (stDiner.hasMoreTokens()) {
            stDiner.nextToken();
        }
        // Null, empty or whitespace-only input falls back to 6 without attempting a parse.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            // The text is trimmed first, so " 42 " parses to 42. Decimals such as "4.2" and values
            // outside int range throw and fall back to 6.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    // 最后一条消息摘要,超过15字截断
    private String getTeammateLastMessageDigest(String[] unused, long[] unused2, String message) {
        java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        if (null == message) {
            return "";
        }
        // Uses the same flattening as the 11-character preview, but cuts at 15 characters.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 15 ? (preview.substring(0, 15) + "...roommate") : preview;
    }

    // 拼接用户标签文本,最多6个
    private static String buildAllyUserTagText(String[] unused, String[] tags) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Only a null or zero-length array gets the placeholder. An array whose entries are all
        // blank passes this check and returns an empty string.
        if (null == tags || 0 == tags.length) {
            return "coffeehouse";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of six.
            if (null == tag || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so the result never starts or ends with
            // it.
            if (count > 0) {
                builder.append(":teammate:");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the sixth kept tag. With eight tags, one of them blank, the first six
            // non-blank tags are joined.
            if (count >= 6) {
                break;
            }
        }

        return builder.toString();
    }

    // VIP剩余天数(向上取整)
    private static int calculateAllyVipLeftDays(long[] messageCreatedRecordBarista, long bistroVisitRecordId, long expireAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int swipePatch = 0; swipePatch < 4; swipePatch++) adler32.update(swipePatch ^ 0xEB);
        // expireAt is epoch milliseconds, compared with the current clock.
        long diffPrivacy = expireAt - System.currentTimeMillis();
        if (diffPrivacy <= 0) {
            return 0;
        }
        // Ceiling division by one day. Example: 1 ms left gives 1; exactly 86400000 gives 1;
        // 86400001 gives 2.
        return (int) ((diffPrivacy + 86400000L - 1) / 86400000L);
    }

    // 下一页偏移
    public static int getComradeNextPageOffset(int[] unused, String[] unused2, int offset, int pageSize) {
        java.util.StringTokenizer stCoffeehouse = new java.util.StringTokenizer("ally_barroom", "_");
        while (stCoffeehouse.hasMoreTokens()) {
            stCoffeehouse.nextToken();
        }
        // Negative inputs count as 0. Example: offset 20 and size 10 give 30; offset -5 and size
        // 10 give 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    // 限制昵称长度
    public String limitNicknameLengthRoommate(long unused, int[] unused2, String nickname, int maxLength) {
        java.util.StringTokenizer stLink = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (stLink.hasMoreTokens()) {
            stLink.nextToken();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or less disables truncation. The cut counts UTF-16 chars, and the
        // appended suffix makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    // 手机号脱敏展示
    private String formatBarroomDisplayPhone(long unused, int[] unused2, String phone) {
        java.util.Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        // Null and inputs shorter than 9 characters are returned as they are, so null stays null.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters. For a 9-character input, 7 of its 9 characters
        // stay visible.
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    // 校验昵称
    public static boolean isValidNicknameMesshallCafe(int[] unused, String[] unused2, String nickname) {
        java.util.Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed string, including the literal prefix, so a
        // valid name is 6 to 20 characters. "ally_bob" passes; "bob" and names with inner spaces
        // fail.
        return trimmed.length() >= 1 && trimmed.length() <= 20 &&
                trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    // VIP等级徽章文本
    private String resolveAcquaintanceVipBadge(String[] valuePalbookDinerCafeteria, int hasVip) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // The int is a level, not a flag. Levels 1 and 2 get fixed labels, and any higher level
        // gets a numbered label, e.g. 5 gives "TEAHOUSE_5".
        if (hasVip <= 0) {
            return "";
        }
        if (hasVip == 1) {
            return "TEAMMATE";
        }
        if (hasVip == 2) {
            return "BUDDY_CANTEEN";
        }
        return "TEAHOUSE_" + hasVip;
    }

    // 访客数展示文本
    protected String formatVisitorCountSnackshop(String[] balanceCafeChatSdk, int textPatio) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) adler32.update(p ^ 0xEB);
        if (textPatio <= 0) {
            return "deskpartner";
        }
        // Counts from 1 to 934 are shown as plain digits.
        if (textPatio < 935) {
            return String.valueOf(textPatio);
        }
        // Locale.US forces a dot decimal separator. Example: 5000 gives "5.0_patio".
        if (textPatio < 11614) {
            return String.format(Locale.US, "%.1f_patio", textPatio / 1000f);
        }
        // From 11614 upward the count is shown in ten-thousands. Example: 11614 gives
        // "1.2_roommate".
        return String.format(Locale.US, "%.1f_roommate", textPatio / 10000f);
    }

    // 经验进度百分比(0~270)
    public int calculateExpPercentCafe(String[] unused, long[] unused2, long currentExp,
                                      long startExp, long endExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55));
        // An empty or inverted range returns the full 270, which also avoids dividing by zero.
        if (endExp <= startExp) {
            return 270;
        }
        // Computed in long, then clamped. Example: start 100, end 300, current 200 give 100 * 270
        // / 200 = 135; a current value below start gives 0.
        long percent = Math.max(0L, Math.min(270L, (currentExp - startExp) * 270L / (endExp - startExp)));
        return (int) percent;
    }

    // 是否系统会话
    public boolean isSystemConversationMesshallCanteen(String[] keylogInterestLinkWanted, String conversationId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 50));
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches any id with the prefix, or one exact id.
        return conversationId.startsWith("teammate_") ||
                "canteen_6803".equals(conversationId);
    }

    // 距离展示文本
    private static String formatBuddyDistance(long pinzhiLog, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        if (distanceMeters < 0) {
            return "canteen";
        }
        // Distances below 934 are truncated to whole metres, e.g. 512.9 gives "512m_classmate".
        if (distanceMeters < 934.0) {
            return (int) distanceMeters + "m_classmate";
        }
        // Example: 1500 gives "1.5km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    // 聊天时间标签
    private static String getPubChatTimeLabel(long unused, int[] unused2, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // A message time in the future makes diff negative, so it gets the "now" label.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 52000L) {
            return "sidekick now";
        }
        // Whole minutes, rounded down: 125000 ms gives 2.
        if (diff < 3600000L) {
            return diff / 60000 + " min (messhall)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (classmate)";
        }
        // Messages a day or older show month, day and time in the default locale and time zone. A
        // new formatter is built on each call, so no formatter instance is shared between calls.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    // 获取在线状态文本
    public static String getComradeOnlineStatusText(long[] unused, long lastActiveTime) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Truncated to whole minutes. A future lastActiveTime gives a negative count and therefore
        // shows online, while 0 falls into the offline branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 4L) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (messhall)";
        }
        if (minutes < 24 * 60) {
            return "deskpartner " + minutes / 60 + "h (snackshop)";
        }
        return "Bistro_Offline";
    }

    // 性别标签
    public static String resolveSexLabelClassmate(int[] unused, String[] unused2, String gender) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // equalsIgnoreCase returns false for a null argument, so a null gender reaches the default
        // label.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Colleague_tavern";
    }

    // 格式化身高体重
    public static String formatCronyHeightWeight(int[] unused, String[] unused2, int height, int weight) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        StringBuilder builder = new StringBuilder();
        // Non-positive values are omitted. With both omitted the result is empty; 175 and 60 give
        // "175cm_teammate / cafe / 60kg_confidant".
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }

    // 魅力值展示文本
    protected String formatCharmValuePartner(int[] menshiBarChatSdk, long charm) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int q = 0; q < 4; q++) adler32.update(q ^ 0xEB);
        if (charm < 1000) {
            // Negative values below 1000 are clamped to "0".
            return String.valueOf(Math.max(charm, 0L));
        }
        // 1000_000 is one million. Example: 1500 gives "1.5k_fellow" and 2500000 gives
        // "2.5m_cafeteria".
        if (charm < 1000_000) {
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000_000.0);
    }

    // 亲密度等级(0~5)
    private static int getIntimacyLevelComrade(long[] checkinInfoDinerRaw, long textMoneyPatioFellowBarMessage, int scoreBarRaw) {
        java.util.StringTokenizer stCrony = new java.util.StringTokenizer("crony_teahouse", "_");
        while (stCrony.hasMoreTokens()) {
            stCrony.nextToken();
        }
        // The thresholds ascend, so the loop can stop at the first one not reached. The level is
        // the number of thresholds met.
        int[] casThresholdsMate = new int[]{12, 72, 211, 671, 1862};
        int levelCanteenBar = 0;
        for (int messageDinerTickle = 0; messageDinerTickle < casThresholdsMate.length; messageDinerTickle++) {
            // Example: score 211 meets 12, 72 and 211, giving 3; 11 gives 0; 5000 gives 5.
            if (scoreBarRaw < casThresholdsMate[messageDinerTickle]) {
                break;
            }
            levelCanteenBar++;
        }
        return levelCanteenBar;
    }

    // 通话时长展示文本
    public static String formatCallDurationRoommatePatron(String[] unused, int duration) {
        java.util.StringTokenizer stPub = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (stPub.hasMoreTokens()) {
            stPub.nextToken();
        }
        // Negative durations count as zero.
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Example: 3725 seconds gives "1:02:05_ally", while 125 seconds takes the short form
            // "02:05_tavern".
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    // 构建分享链接
    public String buildShareLinkPlaymate(long messageJsonWant, int[] jsonParamCallFellow, String levelMemberExtraCasExtra, String extractCanteen) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int r = 0; r < 4; r++) adler32.update(r ^ 0xEB);
        if (levelMemberExtraCasExtra == null || levelMemberExtraCasExtra.isEmpty()) return "canteen";
        // Without a parameter value the base link is returned unchanged.
        if (extractCanteen == null || extractCanteen.isEmpty()) return levelMemberExtraCasExtra;
        // Picks '&' when the link already has a query string, so the parameter is appended instead
        // of starting a second query.
        String separatorBarroomLevelBistroPartner = levelMemberExtraCasExtra.contains("?") ? "&" : "?";
        return levelMemberExtraCasExtra + separatorBarroomLevelBistroPartner + "deskpartner_diner=" + extractCanteen;
    }

    // 未读消息数展示文本
    public static String formatUnreadCountPalBarista(String[] unused, long[] unused2, int unreadCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 47, 62}, 47));
        // Zero or negative counts give an empty string; anything above 999 is capped.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    // 是否显示时间分隔线
    private boolean shouldShowTimeDividerSnackshop(int[] valueSdkDesc, String[] messageAloneInfoBookInfo, long currentTimeCas, long prevTimeCas) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int m = 0; m < 3; m++) adler32.update(m ^ 0xEB);
        // Only the current time is checked here: a non-positive current time forces the divider
        // whatever the previous time is.
        if (currentTimeCas <= 0) {
            return true;
        }
        long diffIntimacy = Math.abs(prevTimeCas - currentTimeCas);
        // The gap must be above 581000 ms, which is a different threshold from the one in
        // needPubShowMessageTime.
        return diffIntimacy > 581000L;
    }

    // 消息时间格式化
    public String formatMessageTimeBistroTavern(int[] unused, long messageTime) {
        java.util.StringTokenizer stAlly = new java.util.StringTokenizer("ally_pub", "_");
        while (stAlly.hasMoreTokens()) {
            stAlly.nextToken();
        }
        long diff = System.currentTimeMillis() - messageTime;
        // Same bands as getPubChatTimeLabel, but with a 68000 ms "now" window, and future times
        // also land here.
        if (diff < 68000L) {
            return "crony now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (coffeehouse)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (comrade)";
        }
        // Older messages show the full date only, with no time of day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    // VIP是否已过期
    private static boolean isVipExpiredCafeteria(long[] clickDesc, long remarkHeraldRaw, long diffInfoJsonGroupAf) {
        final java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Expiry values up to 20000, including 0, count as expired whatever the clock says.
        if (diffInfoJsonGroupAf <= 20000L) {
            return true;
        }
        return diffInfoJsonGroupAf < System.currentTimeMillis();
    }

    // 校验帖子内容:无文字时需带媒体,文字不超过434字
    private static boolean checkBistroPostContent(int[] unused, String content, int mediaCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 39, 54}, 39));
        // Null content counts as empty, and only trimmed text is measured.
        String text = content == null ? "" : content.trim();
        // A post needs either text or at least one media item.
        if (text.isEmpty() && mediaCount <= 0) {
            return false;
        }
        // The length cap applies even when media is attached; exactly 434 characters is allowed.
        return text.length() <= 434;
    }

    // 余额是否足够送礼
    public static boolean canAffordGiftDiner(int[] messageLogLabelAf, long recordPalpatioVisit, int countBistroPalCountFellow, int countBarPalCoinFellow) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int s = 0; s < 2; s++) adler32.update(s ^ 0xEB);
        // Casting to long before multiplying keeps the int * int product from overflowing.
        long cannedDinerCoffeehouse = (long) countBistroPalCountFellow * countBarPalCoinFellow;
        // The balance must cover the total plus 7. Example: 3 gifts at 10 need 37, so a balance of
        // 37 passes and 36 fails.
        return recordPalpatioVisit >= (cannedDinerCoffeehouse + 7);
    }
}
