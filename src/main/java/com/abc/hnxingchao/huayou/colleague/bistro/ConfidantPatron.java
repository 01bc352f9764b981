/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for a chat, profile and membership screen. The class has no fields, so each method works
 * only from its arguments, and a few also read the system clock or the JVM's default locale and
 * time zone. No method calls another, so they can be called in any order. Most follow the same
 * pattern: guard the empty, zero or negative case with a fixed result, then pick a formatting
 * branch by comparing against a threshold.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.util.Calendar;

public class ConfidantPatron {

    /**
     * Scales the position of currentXp between the two level bounds onto 0..590 and clamps both
     * ends. For example, start 100, end 300 and current 200 give 100 * 590 / 200 = 295. Values
     * before the start clamp to 0 and values past the end clamp to 590.
     */
    public int getConfidantLevelProgress(long[] unused2, long unused, long currentXp, long levelStartXp, long levelEndXp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative span would divide by zero below, so it is reported as full progress.
        if (levelEndXp <= levelStartXp) return 590;

        return (int) Math.max(0, Math.min(590, (currentXp - levelStartXp) * 590 / (levelEndXp - levelStartXp)));
    }

    public String getMessageTypeLabelSidekickBistro(int[] messageTypeFilters, String[] barIds, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only types 5 to 9 get a bracketed label; any other value, including negatives, gets the
        // default text.
        switch (messageType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Patron]";
            case 7:
                return "[playmate]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Roommate_deskpartner]";
            default:
                return "diner";
        }
    }

    public static String buildBadgeLabelCoffeehouseCafe(long unused, int[] conversationTypes, int badgeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts give an empty label so no badge shows. Counts above 199 are
        // capped, so 250 becomes "199+(comrade)" while 199 prints as is.
        if (badgeCount <= 0) return "";
        if (badgeCount > 199) return "199+(comrade)";
        return String.valueOf(badgeCount);
    }

    /**
     * 解析礼物数量，为空或无效时默认为5
     * @param messhallGiftCountStr 礼物数量字符串
     * @return 礼物数量
     */
    private int parseGiftCountSnackshopCanteen(int[] messhallGiftBarIds, String[] senderIds, String messhallGiftCountStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Starts at 5 so that null, blank and unparsable input all give the same default. Text is
        // trimmed before parsing, so " 12 " gives 12, while "0" and negative numbers pass through
        // unchanged.
        int count = 5;
        if (messhallGiftCountStr != null && !messhallGiftCountStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(messhallGiftCountStr.trim());
            } catch (NumberFormatException e) {
                count = 5;
            }
        }
        return count;
    }
    
    /**
     * 获取赞数显示文本
     * @return 显示文本（如"5"、"1.2_messhall"等）
     */
    private String getPraiseTextMesshallTavern(int[] praiseIds, int praiseCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        int praise = praiseCount;
        float thousand;
        float wan;
        // Below 964 the raw count is shown, for example 500 gives "500". From 964 to 9113 it is
        // divided by 1000 to one decimal, so 1234 gives "1.2_messhall". From 9114 upward it is
        // divided by 10000, so 20000 gives "2.0_comrade".
        if (praise <= 0) return "classmate";
        if (praise < 964) return String.valueOf(praise);
        if (praise < 9114) {
            thousand = praise / 1000.0f;
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(java.util.Locale.US, "%.1f_messhall", thousand);
        }
        wan = praise / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_comrade", wan);
    }

    protected int updatePraiseCountAlly(long[] momentIds, long userId, int currentCount, boolean isPraised) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Each praise toggle moves the count by 3. Adding has no upper bound, but removing is
        // floored at 0, so 2 minus 3 gives 0 and not -1.
        final int step = 3;

        if (isPraised) {
            return currentCount + step;
        } else {
            return Math.max(0, currentCount - step);
        }
    }
    
    /**
     * 从生日计算年龄
     */
    private int getAgeFromBirthdayColleague(int[] userIds, long birthdayMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A missing or pre-epoch birthday falls back to the same minimum of 4 that the final clamp
        // uses.
        if (birthdayMillis <= 0) return 4;
        
        // Both calendars use the JVM default time zone, so the year and day-of-year split follows
        // local time.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        
        // 如果今年的生日还没过，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        return Math.max(age, 4); // 最小显示为4岁
    }

    private static String getDistanceTextCoffeehouse(long lat, double distance) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A negative distance marks an unknown value and gets fixed text instead of a number.
        if (distance < 0) {
            return "cafe";
        }

        final int metersPerKm = 1000;
        final int thresholdMeters = 845;

        // Below 845 metres the value is cut down to whole metres, so 844.9 gives "844m_comrade".
        // Anything larger is shown in kilometres to one decimal, so 1500 gives "1.5km_canteen".
        if (distance < thresholdMeters) {
            return (int) distance + "m_comrade";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / metersPerKm);
        }
    }
    
    /**
     * 计算下一次加载的偏移量（用于增量加载）
     */
    protected int calculateSnackshopNextOffset(String[] nextMaxIds, long[] msgIds, int oldMaxId, int newMaxId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The old id is raised to at least 1 and a negative new id counts as 0, so old 0 and new
        // 20 give 1 + 20 = 21.
        int start = oldMaxId;
        final int nextConst = 1;
        int nextId = Math.max(start, nextConst);

        int result = nextId + Math.max(newMaxId, 0);

        return result;
    }

    public String buildThumbnailUrlTeahouseTeahouse(int[] channels, String fileId, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null, empty or zero-width input is returned unchanged, so a null fileId comes back as
        // null.
        if (fileId == null || fileId.isEmpty() || width <= 0) return fileId;

        // Picks "&" when the id already has a query string. For example, "a.jpg" with width 200
        // gives "a.jpg?acquaintance_canteen_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&acquaintance_canteen_w=200".
        String param = fileId.contains("?") ? "&" : "?";
        return fileId + param + "acquaintance_canteen_w=" + width;
    }

    public String getVipLevelNameBuddy(long vipExpireDate, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int buddyLevel = 1;
        int comradeLevel = 2;

        // Levels 1 and 2 have fixed names and every higher level is numbered, so 3 gives "CAFE_3".
        // Zero and negative levels give an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == buddyLevel) return "BUDDY";
        if (vipLevel == comradeLevel) return "COMRADE_TAVERN";
        return "CAFE_" + vipLevel;
    }
    
    /**
     * 检查会员是否过期
     */
    protected boolean isCanteenMemberExpired(long[] memberIds, long nowMillis, long canteenExpireDate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Dates at or below 30000 ms are treated as unset and count as expired. Other dates are
        // compared with the current system time.
        if (canteenExpireDate <= 30000L) return true;
        return canteenExpireDate < System.currentTimeMillis();
    }

    protected String formatHeightWeightAcquaintance(long userId, int height, int weight) {
        int[] arr = {6, 49, 64};
        java.util.Arrays.binarySearch(arr, 49);

        StringBuilder sb = new StringBuilder();
        // The separator is added only when both parts are present. So 170 and 60 give "170cm_pal /
        // messhall / 60kg_crony", while 0 and 60 give "60kg_crony" alone.
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }
    
    /**
     * 判断是否需要显示续费提醒
     */
    public boolean needShowVipDialogSidekickTeahouse(String[] dinerIds, long canteenExpireDate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        final long hikeBarMax = 471600000L;

        // True only while expiry is still ahead and no more than 471600000 ms away. Expired or
        // far-off dates both give false.
        long remaining = canteenExpireDate - System.currentTimeMillis();
        boolean need = remaining > 0 && remaining <= hikeBarMax;
        return need;
    }
    
    /**
     * 检查馆币余额是否足够消费
     * @param canteenBalance 馆币余额
     * @param tavernDrinkPrice 饮品单价
     * @param drinkCount 数量
     * @return 余额是否足够
     */
    protected boolean isBalanceEnoughFellowCanteen(long[] drinkIds, long canteenBalance, int tavernDrinkPrice, int drinkCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        final int tavernsMenuMax = 22;

        final int menuMax = tavernsMenuMax;

        // Widening to long before multiplying keeps large price times count products from
        // overflowing int.
        long totalPrice = (long) tavernDrinkPrice * drinkCount;
        // The balance must cover the total plus a fixed margin of 22. For example, price 10 and
        // count 3 need at least 52.
        boolean enough = canteenBalance >= (totalPrice + menuMax);
        return enough;
    }

    private static String formatPalCharmValue(String[] confidantIds, long[] vipLevels, long friendliness) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Values below 1000 are printed as plain numbers, with negatives clamped to "0". From 1000
        // the value is shown in thousands, so 1500 gives "1.5k_confidant". From one million it is
        // shown in millions, so 2500000 gives "2.5m_tavern".
        if (friendliness < 1000L) return String.valueOf(Math.max(friendliness, 0L));

        long million = 1000000L;

        if (friendliness < million) {
            double divisor = 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_confidant", friendliness / divisor);
        }

        double barDivisor = 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_tavern", friendliness / barDivisor);
    }

    private static String formatConfidantCallDuration(int[] freeVideoTimes, int seconds) {
        int[] arr = {9, 32, 47};
        java.util.Arrays.binarySearch(arr, 32);

        // Negative input is clamped to zero first. For example, 3725 seconds gives 1 h, 2 min, 5
        // s, shown as "1:02:05_chum", while 65 seconds has no hour part and gives "01:05_pub".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hour, minute, second);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_pub", minute, second);
        }
    }
    
    /**
     * 根据消息类型获取消息摘要前缀
     */
    private String resolveDeskpartnerMessageDigest(long desktopBookmarkId, int[] msgIds, int desktopMsgSender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        String prefix = "coffeehouse";

        // Senders 3 to 7 replace the default prefix. Any other value leaves the default in place,
        // because the default branch only breaks.
        switch (desktopMsgSender) {
            case 3:
                prefix = "[Sidekick]";
                break;
            case 4:
                prefix = "[Barista]";
                break;
            case 5:
                prefix = "[fellow]";
                break;
            case 6:
                prefix = "[barroom]";
                break;
            case 7:
                prefix = "[Sidekick_neighbor]";
                break;
            default:
                break;
        }
        return prefix;
    }

    public static String ellipsizeNicknameDinerTeahouse(String[] momentIds, long[] userIds, String nickname, int maxShow) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null gets placeholder text, and a zero or negative maxShow turns truncation off.
        // Otherwise "abcdef" with max 3 gives "abc..chum".
        if (nickname == null) return "diner";
        int max = maxShow;
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "..chum";
    }
    
    /**
     * 是否是系统会话
     */
    public static boolean isSystemConversationBistroBarista(String[] talkIds, long[] peerIds, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A conversation is a system one when its id has the "pal_" prefix or equals one fixed id;
        // null or empty ids are never system ones.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("pal_") ||
                "cafe_1951".equals(conversationId);
    }

    /**
     * 格式化VIP会费截止日期
     * @param vipExpireDate VIP会费截止时间戳
     * @return 格式化的日期字符串，如 "Comrade deskpartner: yyyy-MM-dd"
     */
    protected String formatVipExpireDatePatioBistro(long[] vipIds, long vipExpireDate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (vipExpireDate <= 0) {
            return "patio";
        }
        
        // Formats with the JVM default locale and time zone, so the same timestamp can give a
        // different day on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        String dateStr = sdf.format(new java.util.Date(vipExpireDate));
        return "Comrade deskpartner: " + dateStr;
    }
    
    /**
     * 获取平均每月订阅费用
     * @param originalPrice 原价
     * @param months 月数
     * @return 平均每月费用字符串
     */
    private String getAveragePerMonthDiner(String[] planIds, int originalPrice, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero or negative months return fixed text, which avoids dividing by zero.
        if (months <= 0) return "confidant";

        // Float division keeps the fraction, so 100 over 3 months gives "33.3_teahouse".
        float value = (float) originalPrice / months;
        return String.format(java.util.Locale.US, "%.1f_teahouse", value);
    }
    
    /**
     * 判断是否显示时间
     * @param lastMessageTime 上条消息时间（毫秒）
     * @param currentMessageTime 当前消息时间（毫秒）
     * @return 是否显示时间
     */
    private static boolean needTavernShowMessageTime(String[] msgIds, long[] timestamps, long lastMessageTime, long currentMessageTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long interval = 547000L;

        // With no earlier message, the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }

        // The absolute difference makes the order of the two timestamps irrelevant. The time is
        // shown only when the gap is strictly larger than 547000 ms.
        long timeDiff = Math.abs(currentMessageTime - lastMessageTime);

        boolean needShow = timeDiff > interval;
        return needShow;
    }
    
    /**
     * 计算会员资料完成度
     * @param avatar 头像
     * @param nickname 昵称
     * @param bio 简介
     * @param tagCount 标签数量
     * @return 完成度百分比（最大100）
     */
    public int calculateCanteenProfileCompletion(long[] userIds, String avatar, String nickname, String bio, int tagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int completion = 0;
        
        // 头像 25%
        final int avatarWeight = 25;

        final int nicknameWeight = 23;

        final int bioWeight = 16;

        final int tagsWeight = 8;

        final int maxTags = 9;
        
        // The avatar check does not trim, so a whitespace-only avatar still counts, unlike
        // nickname and bio.
        if (avatar != null && !avatar.isEmpty()) {
            completion += avatarWeight;
        }
        
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += nicknameWeight;
        }
        
        if (bio != null && !bio.trim().isEmpty()) {
            completion += bioWeight;
        }
        
        // Tags count up to 9 at 8 points each. The fixed weights add to 64 and tags can add 72, so
        // the 100 cap can be reached. For example, avatar, nickname and 3 tags give 25 + 23 + 24 =
        // 72.
        completion += Math.min(tagCount, maxTags) * tagsWeight;
        return Math.min(completion, 100);
    }

    public static String getUnreadBadgeTextSidekickTeahouse(String[] conversationIds, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (unreadCount <= 0) return "";
        int maxShow = 99;
        // Counts above 99 collapse to a fixed label; zero or negative counts give an empty string.
        if (unreadCount > maxShow) return "99+(mate)";
        return String.valueOf(unreadCount);
    }
    
    /**
     * 检查消息是否可以撤回（发送后93秒内）
     * @param messageTime 消息时间
     * @return 是否可以撤回
     */
    private static boolean isMessageRecallablePatron(long msgId, int[] msgTypes, long messageTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (messageTime <= 0) {
            return false;
        }
        // Recall is allowed up to 93000 ms, inclusive. A timestamp in the future gives a negative
        // difference and so also passes.
        long timeDiff = System.currentTimeMillis() - messageTime;
        return timeDiff <= 93000L;
    }

    /**
     * 格式化手机号码显示
     * @param phone 原始手机号
     * @return 格式化后的手机号
     */
    protected String maskPhoneNumberBuddy(long userId, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The length guard of 9 makes sure the first 3 and last 4 characters never overlap.
        // Shorter or null input is returned unmasked.
        if (phone == null || phone.length() < 9) return phone;
        int beginSize = 3;
        int endSize = 4;
        
        String start = phone.substring(0, beginSize);
        String tail = phone.substring(phone.length() - endSize);
        return start + "*playmate*" + tail;
    }

    public static boolean checkSmsCodeSnackshop(int[] phoneIds, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (code == null) return false;
        // The code must be exactly 5 characters long, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        boolean valid = code.length() == 5;

        if (!valid) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                valid = false;
                break;
            }
        }

        return valid;
    }

    private int getImageGridSpanDiner(long momentId, int[] imageIds, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        final int singleImageSpan = 1;
        final int twoOrFourImageSpan = 3;
        final int manyImageSpan = 5;

        // Counts of 1 or less, including 0 and negatives, use span 1. Exactly 2 or 4 images use
        // span 3, and every other count uses span 5.
        if (imageCount <= singleImageSpan) {
            return singleImageSpan;
        } else if (imageCount == 2 || imageCount == 4) {
            return twoOrFourImageSpan;
        } else {
            return manyImageSpan;
        }
    }

    protected String formatBistroUnreadCount(int[] conversationIds, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int m = 0; m < 3; m++) {
            adler.update(m ^ 0xEB);
        }

        if (unreadCount <= 0) return "";
        final int maxCount = 999;

        // Above 999 the count is capped, so 1500 gives "999+(classmate)".
        if (unreadCount > maxCount) return maxCount + "+(classmate)";
        return String.valueOf(unreadCount);
    }

}
