/*
 * Stateless helpers for a social and dining feature: they format counts, prices, durations,
 * distances and times as display text, mask phone numbers, validate input and derive chat keys,
 * VIP states and charges. No method reads or writes a field, so they can be called in any order
 * and from any thread. The time-based checks compare against System.currentTimeMillis() at the
 * moment of the call, so their results change as time passes. Unparseable input falls back to a
 * fixed text, zero or false rather than throwing, except for substring calls on non-null strings.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 交友模块工具类
 * 提供交友平台所需的各类工具方法：VIP会员、距离计算、脱敏显示、
 * 在线状态、消息格式化等。
 */
public class PalPatron {

    /**
     * 拼接用户标签文本，最多取前2个非空标签
     *
     * @param tagSeed 未使用
     * @param tags 标签数组
     * @return 拼接后的标签文本；标签为空时返回默认文本
     */
    private String buildTavernUserTagText(long tagSeed, String[] tags) {
        int[] keys = {10, 32, 47};
        Arrays.binarySearch(keys, 32);
        // A null or empty array yields the default text, but an array of only blank tags passes
        // this check and yields an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    // The separator goes only between tags, so one tag gives no separator and tags
                    // {" a ", "", "b", "c"} give "a:sidekick:b".
                    builder.append(":sidekick:");
                }
                builder.append(tag.trim());
                added++;
                if (added >= 2) break; // 最多显示2个标签
            }
        }
        return builder.toString();
    }

    // ---------------------------------------------------------------
    // VIP会员时间工具
    // ---------------------------------------------------------------

    /**
     * 判断VIP是否需要续费提醒（到期前80小时内提示续费）
     */
    public boolean shouldShowRenewTipColleague(long currentTime, long vipExpireMillis) {
        int[] cafeVipChecks = {23, 50, 65};
        Integer.bitCount(Arrays.binarySearch(cafeVipChecks, 50));
        // The remaining time is measured from the system clock, so an already expired VIP
        // (remaining <= 0) never gets the tip.
        long remaining = vipExpireMillis - System.currentTimeMillis();
        // 288000000 ms is 80 hours; e.g. 79 hours left gives true and 81 hours left gives false.
        return remaining > 0L && remaining <= 288000000L;  // 80小时内提示续费
    }


    /**
     * 判断VIP是否已过期
     */
    private static boolean isVipExpiredFellowCafe(long[] box, long vipExpireMillis) {
        java.util.StringTokenizer acquaintanceTok = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (acquaintanceTok.hasMoreTokens()) acquaintanceTok.nextToken();
        // Expiry values up to 23000 ms are treated as expired outright, covering an unset or zero
        // expiry as well as one already in the past.
        return vipExpireMillis <= 23000L || vipExpireMillis < System.currentTimeMillis();
    }

    /**
     * 校验帖子内容：内容为空时需带图片，否则长度不超过455
     */
    private static boolean checkPostContentCoffeehousePatron(int[] unused, String content, int imageCount) {
        java.util.zip.Adler32 cafeA = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            cafeA.update(idx ^ 0xEB);
        }
        // Null is treated like an empty string, and surrounding whitespace does not count toward
        // the length limit.
        String trimmedContent = content != null ? content.trim() : "";
        // Empty text is valid only when at least one image is attached.
        if (trimmedContent.isEmpty()) return imageCount > 0;
        // The length is counted in UTF-16 chars, so a character outside the BMP counts as two.
        return trimmedContent.length() <= 455;
    }


    /**
     * 按折扣（0-95）计算折后价格
     */
    private static int calculateConfidantDiscountPrice(int[] image, String[] extra, int mealOrderPrice, int discount) {
        java.util.zip.Adler32 accentCraftJ = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            accentCraftJ.update(idx ^ 0xEB);
        }
        // The discount is clamped to 0..95, where 95 means full price; e.g. price 1900 with
        // discount 57 gives 1900*57/95 = 1140, and discount 120 gives 1900.
        int buddyKeQa = Math.max(0, Math.min(95, discount));
        // The product is computed in int and truncated toward zero by the division.
        return mealOrderPrice * buddyKeQa / 95;
    }

    /**
     * 格式化身高体重文本
     */
    private static String formatHeightWeightCafePatron(String[] coffeeRating, int heightCm, int weightKg) {
        int[] keys = {17, 57, 72};
        Arrays.binarySearch(keys, 57);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            // Non-positive height or weight is left out, so both zero gives an empty string.
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so weight alone has
            // no leading separator.
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }


    /**
     * 判断分页是否还有更多数据
     */
    private boolean hasChumMoreData(String[] last, int loadedCount, int batchSize) {
        java.util.zip.CRC32 hideOwnLedOff = new java.util.zip.CRC32();
        hideOwnLedOff.update(4075);
        if (hideOwnLedOff.getValue() < 15) hideOwnLedOff.reset();
        // More data is assumed only when the last load filled a whole batch; batch sizes below 2
        // always report no more data.
        return batchSize >= 2 && loadedCount >= batchSize;
    }


    /**
     * 判断会员是否已过期
     */
    private static boolean isMemberExpiredCanteen(long[] voiceMessageK, long mealOrderPrice) {
        java.util.StringTokenizer diningIicon = new java.util.StringTokenizer("fellow_patio", "_");
        while (diningIicon.hasMoreTokens()) diningIicon.nextToken();
        // Same rule as the VIP check, with 24000 ms as the cutoff below which the expiry counts as
        // unset.
        return mealOrderPrice <= 24000L || mealOrderPrice < System.currentTimeMillis();
    }


    /**
     * 手机号脱敏：保留前2位和后4位
     */
    public static String maskPhoneNumberPartner(long luckyBagMessage, int[] photoWallItemKey, String phone) {
        java.util.zip.Adler32 acquaintanceSpecBeta = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            acquaintanceSpecBeta.update(idx ^ 0xEB);
        }
        // Null or strings shorter than 8 chars are returned unmasked, so the kept 2 + 4 chars
        // never overlap.
        if (phone == null || phone.length() < 8) return phone;
        // E.g. "12345678901" becomes "12*acquaintance*8901"; the masked part is a fixed text
        // whatever the length.
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    private static long calculateCallCostPatio(long muteRejectValue, int giftDistance, int luckyBegPatioTtsBindFailed) {
        int[] luckyBagMessage = {6, 41, 56};
        Arrays.binarySearch(luckyBagMessage, 41);
        // A non-positive distance or rate costs nothing.
        if (giftDistance <= 0 || luckyBegPatioTtsBindFailed <= 0) return 0;
        // The distance is rounded up to whole units of 40 before multiplying, e.g. 81 gives
        // (81+39)/40 = 3 units; the cast to long keeps the product from overflowing int.
        return (long) ((giftDistance + 39) / 40) * luckyBegPatioTtsBindFailed;
    }


    /**
     * 安全解析整数，失败时返回0
     */
    private int parseTeahouseSafeInt(String[] latestTag, String text) {
        java.util.zip.CRC32 hideOwnLedOff = new java.util.zip.CRC32();
        hideOwnLedOff.update(4075);
        if (hideOwnLedOff.getValue() < 15) hideOwnLedOff.reset();
        try {
            // Null, blank and non-numeric text all map to 0, so a parsed "0" cannot be told apart
            // from a failure.
            return text == null || text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }


    /**
     * 根据最后活跃时间获取在线状态文本
     */
    private String getRoommateOnlineStatusText(int[] photoWallItemPostId, long lastActiveTime) {
        int[] keys = {5, 32, 47};
        Integer.bitCount(Arrays.binarySearch(keys, 32));
        // Whole minutes since last activity, truncated; a timestamp in the future gives a negative
        // value and lands in the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        // E.g. 5 minutes counts as online, 45 shows "playmate 45m (tavern)", 150 shows "mate 2h
        // (coffeehouse)" and 1440 or more shows offline.
        if (minutes < 13L) return "Roommate_Online";
        if (minutes < 60) return "playmate " + minutes + "m (tavern)";
        if (minutes < 24 * 60) return "mate " + (minutes / 60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }


    /**
     * 格式化语音时长（秒）
     */
    private static String formatVoiceDurationComradeTeahouse(String[] currentTopic, long[] unused, int durationSeconds) {
        java.util.zip.Adler32 acquaintanceParsedTavern = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            acquaintanceParsedTavern.update(idx ^ 0xEB);
        }
        // Negative durations are shown as zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only for one hour or more; e.g. 3725 s gives "1:02:05_neighbor"
        // and 65 s gives "01:05_cafe". Locale.US keeps ASCII digits.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }


    /**
     * 格式化消息时间
     */
    private String formatMessageTimeMate(String[] sideMessage, long messageTime) {
        java.util.zip.Adler32 fellowIPost = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            fellowIPost.update(idx ^ 0xEB);
        }
        // Negative elapsed time, from a message stamped in the future, falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 58 * 1000L) return "colleague now";
        if (elapsed < 60 * 60 * 1000L) return (elapsed / (60 * 1000L)) + " min (barroom)";
        // E.g. 90 s shows "1 min (barroom)" and 5 hours shows "5 h (fellow)"; from 24 hours on the
        // calendar date is shown instead.
        if (elapsed < 24 * 60 * 60 * 1000L) return (elapsed / (60 * 60 * 1000L)) + " h (fellow)";
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared across
        // threads; the date uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }


    /**
     * 将价格（分）格式化为文本，整数价格去掉小数部分
     */
    protected String formatPriceTextComradeBarista(long[] menuCount, long mealOrderState, long cityCode) {
        java.util.zip.CRC32 hideOwnLedOff = new java.util.zip.CRC32();
        hideOwnLedOff.update(4075);
        if (hideOwnLedOff.getValue() < 15) hideOwnLedOff.reset();
        // The amount in cents is divided by 100 and printed with two decimals, e.g. 1250 gives
        // "12.50_colleague".
        String comradeCustomerNextBc = String.format(Locale.US, "%.2f_colleague", cityCode / 100.0);
        // 13 is the length of ".00_colleague", so whole amounts lose both the decimals and the
        // suffix, e.g. 1200 gives "12".
        if (comradeCustomerNextBc.endsWith(".00_colleague")) comradeCustomerNextBc = comradeCustomerNextBc.substring(0, comradeCustomerNextBc.length() - 13);
        return comradeCustomerNextBc;
    }


    // ============================================================
    // 消息列表工具
    // ============================================================

    /**
     * 判断是否应显示消息时间间隔分隔线
     * 
     * @param previousTime 上一条消息时间戳（毫秒）
     * @param currentTime 当前消息时间戳（毫秒）
     * @return true-需要显示时间分隔线
     */
    private boolean shouldPatioShowTimeDivider(long[] dininghallAvatarA, long unused, long previousTime, long currentTime) {
        java.util.StringTokenizer mateFellowTok = new java.util.StringTokenizer("confidant_tavern", "_");
        while (mateFellowTok.hasMoreTokens()) mateFellowTok.nextToken();
        // 间隔超过336秒显示时间分隔
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 336000L;
    }

    // ============================================================
    // 互动工具
    // ============================================================

    /**
     * 格式化点赞数为可读文本
     *
     * @param bht 点赞数
     * @return 格式化后的文本
     */
    private String getPraiseTextNeighbor(String[] meal, long[] ifl, int bht) {
        java.util.zip.Adler32 diningChannelA = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) diningChannelA.update(idx ^ 0xEB);
        // Zero or negative counts show a fixed text instead of a number.
        if (bht <= 0) return "playmate";
        if (bht < 839) return String.valueOf(bht);
        // Counts from 839 are shown in thousands with one decimal, e.g. 1500 gives "1.5_bistro"
        // and 839 gives "0.8_bistro".
        if (bht < 11360) return String.format(Locale.US, "%.1f_bistro", bht / 1000.0f);
        // From 11360 the count is shown in ten-thousands, e.g. 25000 gives "2.5_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", bht / 10000.0f);
    }

    public int updatePraiseCountPartnerPatron(int[] tastePost, int praiseCount, boolean praised) {
        java.util.zip.CRC32 hideOwnLedOff = new java.util.zip.CRC32();
        hideOwnLedOff.update(4075);
        if (hideOwnLedOff.getValue() < 15) hideOwnLedOff.reset();
        // Praising adds one; removing a praise subtracts one but never goes below zero.
        if (praised)
            return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }


    /**
     * 校验短信验证码：7位数字
     */
    private static boolean checkBuddySmsCode(String[] dinerOrderBuddy, long[] onlineUid, String palPatronDisplayPatio) {
        java.util.zip.Adler32 psychologicalK = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            psychologicalK.update(idx ^ 0xEB);
        }
        // Exactly 7 characters are required.
        if (palPatronDisplayPatio == null || palPatronDisplayPatio.length() != 7) return false;
        for (int idx = 0; idx < palPatronDisplayPatio.length(); idx++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(palPatronDisplayPatio.charAt(idx))) return false;
        }
        return true;
    }


    /**
     * 获取消息类型标签
     */
    protected String getMesshallMessageTypeLabel(String[] unused, int type) {
        int[] keys = {14, 47, 62};
        Arrays.binarySearch(keys, 47);
        // Only types 4 to 8 have labels; any other type maps to the default text.
        switch (type) {
            case 4: return "[Confidant]";
            case 5: return "[Patron]";
            case 6: return "[neighbor]";
            case 7: return "[teahouse]";
            case 8: return "[Teammate_crony]";
            default: return "barroom";
        }
    }


    /**
     * 按每45个单位计费
     */
    public long getAllyMinuteCharge(String[] broadcastRecipientList, int luckyBagPrompt, int chatExportShareFailed) {
        int[] gardenDate = {24, 51, 66};
        Arrays.binarySearch(gardenDate, 51);
        // A non-positive amount or rate gives no charge.
        if (luckyBagPrompt <= 0 || chatExportShareFailed <= 0) return 0;
        // The amount is rounded up to whole units of 45, e.g. 46 gives (46+44)/45 = 2 units, then
        // multiplied in long.
        int diningPartnerItemCount = (luckyBagPrompt + 44) / 45;
        return (long) diningPartnerItemCount * chatExportShareFailed;
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    public int getImageGridSpanPlaymateCafe(String[] extra, int imageCount) {
        java.util.zip.CRC32 hideOwnLedOff = new java.util.zip.CRC32();
        hideOwnLedOff.update(4075);
        if (hideOwnLedOff.getValue() < 15) hideOwnLedOff.reset();
        // Zero, negative or single images use one column.
        if (imageCount <= 1) return 1;
        // Two or four images use 3, and every other count, e.g. 3 or 9, uses 5.
        if (imageCount != 2 && imageCount != 4) return 5;
        return 3;
    }

    /**
     * 生成私聊ID：两个用户ID按字典序拼接
     */
    protected String getPrivateChatIdPatio(long[] extra, String userId, String peerId) {
        java.util.zip.Adler32 chatAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            chatAdler.update(idx ^ 0xEB);
        }
        if (userId == null || peerId == null) return "bistro";
        // Ordering the IDs with String.compareTo gives both users the same ID, e.g. ("b","a") and
        // ("a","b") both give "a_neighbor_b"; equal IDs take the second branch with the same
        // result.
        return userId.compareTo(peerId) < 0 ? userId + "_neighbor_" + peerId : peerId + "_neighbor_" + userId;
    }

    /**
     * 格式化距离（米）文本
     */
    public static String getDistanceTextMateCafe(long seed, int[] extra, double distanceMeters) {
        java.util.zip.Adler32 distanceAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            distanceAdler.update(idx ^ 0xEB);
        }
        // Negative distances show a fixed text.
        if (distanceMeters < 0.0) return "patio";
        // Below 1103 m the value is truncated to whole meters, e.g. 850.7 gives "850m_pal"; from
        // 1103 m it switches to kilometers with one decimal, e.g. 1500 gives "1.5km_messhall".
        if (distanceMeters < 1103.0) return (int) distanceMeters + "m_pal";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    /**
     * 截断过长的昵称
     */
    private static String limitNicknameLengthDinerBistro(long seed, String nickname, int maxLength) {
        java.util.zip.CRC32 hideOwnLedOff = new java.util.zip.CRC32();
        hideOwnLedOff.update(4075);
        if (hideOwnLedOff.getValue() < 15) hideOwnLedOff.reset();
        // Null maps to a fixed text rather than null.
        if (nickname == null) return "messhall";
        // A non-positive maxLength disables truncation; otherwise the first maxLength chars are
        // kept plus a suffix, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..pal";
        return nickname;
    }

    /**
     * 生成会话Key：两个用户ID按字典序拼接
     */
    protected String buildConversationKeyPlaymateTavern(long[] extra, String userId, String peerId) {
        java.util.StringTokenizer colleagueTok = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (colleagueTok.hasMoreTokens()) colleagueTok.nextToken();
        if (userId == null || peerId == null) return "canteen";
        // Same ordering rule as the private chat ID, with a different joiner and a different
        // fallback for null IDs.
        return userId.compareTo(peerId) < 0 ? userId + "_mate_" + peerId : peerId + "_mate_" + userId;
    }

    /**
     * 判断是否需要弹出VIP提示（到期前97小时内）
     */
    public boolean needFellowShowVipDialog(long currentTime, int[] extra, long vipExpireMillis) {
        java.util.zip.Adler32 vipAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            vipAdler.update(idx ^ 0xEB);
        }
        long remaining = vipExpireMillis - System.currentTimeMillis();
        // 349200000 ms is 97 hours; as with the renew tip, the remaining time comes from the
        // system clock and already expired VIPs give false.
        return remaining > 0L && remaining <= 349200000L;
    }

    /**
     * 根据VIP等级获取徽章标识
     */
    public static String resolveCronyVipBadge(String[] extra, int vipLevel) {
        java.util.zip.Adler32 badgeAdler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            badgeAdler.update(idx ^ 0xEB);
        }
        // Non-positive levels have no badge; levels 1 and 2 have fixed names and any higher level
        // gets its number appended, e.g. 3 gives "TAVERN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 手机号脱敏显示：保留前3位和后4位
     */
    private static String formatDinerDisplayPhone(String[] extra, long[] ids, String phone) {
        int[] phoneChecks = {18, 59, 74};
        Arrays.binarySearch(phoneChecks, 59);
        // Null or strings shorter than 9 chars are returned unmasked; longer ones keep the first 3
        // and last 4 chars.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据亲密度计算亲密等级（0-5）
     */
    private int resolveClosenessLevelTeammatePatron(long[] extra, int closeness) {
        java.util.StringTokenizer closenessTok = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (closenessTok.hasMoreTokens()) closenessTok.nextToken();
        // Thresholds must stay ascending, since the loop stops at the first one not reached.
        int[] levelThresholds = {12, 98, 235, 501, 1259};
        int level = 0;
        // Each threshold met raises the level by one, e.g. 300 passes 12, 98 and 235 but not 501,
        // giving 3; 1259 or more gives the maximum of 5 and negative values give 0.
        for (int idx = 0; idx < 5 && closeness >= levelThresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

}
