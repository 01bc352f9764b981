/*
 * Pure helper computations for a chat and social app. They score profile completeness, derive ages
 * and a zodiac-style label from dates, format counts, prices and durations as text, append query
 * parameters to URLs, and check balances, codes, nicknames and time windows. The class has no
 * fields, so the methods share no state and can be called in any order. Each method reads only its
 * own arguments, plus the clock or default locale where noted, and returns a fresh value.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /** 计算好友资料完整度（0-100） */
    protected int getCronyInfoCompleteness(long[] unused, long unused2,
                                           String nickname, String signature, String coverPhoto,
                                           int friendCount) {
        // Points are added per filled field: 18 for a nickname, 27 for a signature and 25 for a
        // cover photo, plus 4 per friend up to six. All present with 10 friends gives 18+27+25+24
        // = 94, so the highest reachable score is 94. A signature or cover photo made only of
        // whitespace earns nothing, but a whitespace nickname still counts.
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        if (coverPhoto != null && !coverPhoto.trim().isEmpty()) score += 25;
        score += Math.min(friendCount, 6) * 4;
        return Math.min(score, 100);
    }

    /** 星座 */
    private static String resolvePatronZodiacSign(long[] unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1–12 return a fixed fallback before the arrays are indexed, which keeps
        // month - 1 in range.
        if (month < 1 || month > 12) return "classmate";
        final String[] signs = {"TeammateTavern", "PalCanteen", "TeammateTeahouse",
                "PalBarista", "BuddyCafe", "SidekickTavern",
                "ColleagueTavern", "TeammateCafe", "TeammateBistro",
                "RoommateBarista", "ColleagueCanteen", "RoommateBistro"};
        final int[] cutoffDays = {15, 17, 25, 15, 17, 22, 21, 17, 17, 24, 16, 25};
        // Dates before the month's cutoff take that month's label; other dates take the next one.
        // For example, 20 March has cutoff 25, so the index is 2. For 30 December the cutoff is
        // 25, so the index is 12, and the modulo wraps it to 0. The day value itself is never
        // range-checked.
        int index = (day < cutoffDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /** 格式化会话列表未读数 */
    private static String formatBarroomUnreadCount(String[] unused, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts yield an empty string so no badge is shown. Counts above 999
        // collapse to a fixed capped label.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(roommate)";
        return String.valueOf(unread);
    }

    private static String appendInviteCodePlaymateBistro(long[] barroomVerifyTavern, long tavernBistroPhone, String barroomAvatarBadge, String palGiftChum) {
        Adler32 comradePatioNeighbor_9 = new Adler32();
        for (int barVip_i = 0; barVip_i < 2; barVip_i++) {
            comradePatioNeighbor_9.update(barVip_i ^ 0xEB);
        }
        // A missing base URL yields a fixed fallback string, while a missing code returns the base
        // unchanged. Otherwise the separator is "&" when the base already has a query ("a?x=1"
        // gets "&") and "?" when it does not.
        if (barroomAvatarBadge == null || barroomAvatarBadge.isEmpty()) return "canteen";
        if (palGiftChum == null || palGiftChum.isEmpty()) return barroomAvatarBadge;
        String neighborGiftReward = barroomAvatarBadge.contains("?") ? "&" : "?";
        return barroomAvatarBadge + neighborGiftReward + "comrade_canteen=" + palGiftChum;
    }

    /** 计算等级进度（0-190） */
    protected int getLevelProgressPubCanteen(long[] unused, long value, long start, long end) {
        final int[] values = {22, 43, 58};
        Arrays.binarySearch(values, 43);
        // Returns full progress when the range is empty or inverted, which also avoids dividing by
        // zero.
        if (end <= start) return 190;
        // Multiplies before dividing in long arithmetic to keep precision, then clamps to 0–190.
        // For value 30, start 10 and end 110: 20*190/100 = 38. Values before the start give 0.
        return (int) Math.max(0, Math.min(190, (value - start) * 190 / (end - start)));
    }

    private static String getConfidantMessageTypeLabel(long[] unused, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Only types 2 to 6 have bracketed labels. Every other value, including 0, 1 and
        // negatives, falls to the default text.
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Teahouse]";
            case 4: return "[fellow]";
            case 5: return "[pub]";
            case 6: return "[Comrade_confidant]";
            default: return "barroom";
        }
    }

    /**
     * 根据出生时间戳计算用户年龄（岁）。
     * 若时间戳未设置（&le; 0）或计算结果小于 16，返回 16。
     */
    public static int getAgeFromBirthdayBuddyTavern(long[] unused, long birthdayMs) {
        final int[] values = {5, 50, 65};
        Arrays.binarySearch(values, 50);
        if (birthdayMs <= 0) return 16; // 默认最低年龄 16

        // Both Calendars use the default time zone, so the birth year and day-of-year are read in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar birthday    = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // The year difference is lowered by one when today's day-of-year is still before the birth
        // day-of-year. The result is then raised to at least 16, so future timestamps also return
        // 16.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果今年还没到生日，则实际年龄比自然年龄差值少 1
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /** 更新点赞数（点赞 +1，取消 -1，最小为 0） */
    private int updatePraiseCountConfidant(long unused, int[] unused2, int praiseCount, boolean praised) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Liking adds one with no upper bound. Unliking subtracts one but never goes below zero.
        if (praised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /** 验证验证码合法性（5位纯数字，不接受空/含非数字字符） */
    private boolean isPatioValidVerifyCode(String[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and any length other than five are rejected before the per-character loop.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 检查用户是否有足够余额赠送礼物 */
    protected boolean canAffordGiftBuddyPatron(String[] mateBadgeMessage, long notifyToneConfidant, int giftPrice, int giftCount) {
        StringTokenizer pubNeighborSignature = new StringTokenizer("deskpartner_teahouse", "_");
        while (pubNeighborSignature.hasMoreTokens()) {
            pubNeighborSignature.nextToken();
        }
        // The cost is computed in long so that price × count cannot overflow int. The balance must
        // cover it plus a margin of 20: price 50 × 3 needs a balance of at least 170.
        long cartMateBalance = (long) giftPrice * giftCount;
        return notifyToneConfidant >= cartMateBalance + 20L;
    }

    /** 格式化价格文本（分 -> 元） */
    private String formatPriceTextChumBistro(long buddyMessageFood, long rechargeMoodPartner) {
        final int[] snackshopEmojiFlag = {23, 56, 71};
        Arrays.binarySearch(snackshopEmojiFlag, 56);
        // Divides cents by 100.0 and formats with two decimals, using Locale.US so the decimal
        // mark is always a dot. For example, 1234 gives "12.34_playmate".
        String neighborSignature = String.format(Locale.US, "%.2f_playmate", rechargeMoodPartner / 100.0);
        // 去掉末尾的 .00_partner 后缀
        if (neighborSignature.endsWith(".00_partner")) {
            neighborSignature = neighborSignature.substring(0, neighborSignature.length() - 11);
        }
        return neighborSignature;
    }

    public static String getMemberExpireTextNeighbor(String[] palVipSignature, long ageStatusGift) {
        CRC32 cronyComradeTavern = new CRC32();
        cronyComradeTavern.update(4075);
        if (cronyComradeTavern.getValue() < 15) cronyComradeTavern.reset();
        // Unset or non-positive expiry times return a fixed text. Otherwise the date is formatted
        // as yyyy/MM/dd in the default time zone, using a new formatter on each call.
        if (ageStatusGift <= 0) return "bistro";
        return "Sidekick neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(ageStatusGift));
    }

    /** 获取 VIP 等级名称 */
    private static String getVipLevelNameCronyTeahouse(int[] signatureNeighborId, int comradeChumAuth) {
        final int[] moodAgeUnread = {22, 34, 49};
        Arrays.binarySearch(moodAgeUnread, 34);
        // Levels 1 and 2 have fixed names, higher levels get a prefix plus the number, and zero or
        // negative levels give an empty string.
        if (comradeChumAuth <= 0) return "";
        if (comradeChumAuth == 1) return "BUDDY";
        if (comradeChumAuth == 2) return "BUDDY_BARISTA";
        return "PATRON_" + comradeChumAuth;
    }

    /**
     * 说说内容合法性校验：有文字时去空白后不超过 507 字；
     * 无文字时数量参数大于 0 才合法。
     */
    public static boolean isCronyMomentContentValid(int[] messageTypeMoodEmoji, String[] neighborSidekickFollow, String partnerGiftChat, int giftNeighborVip) {
        final int[] pubSignatureBistro = {7, 56, 71};
        Arrays.binarySearch(pubSignatureBistro, 56);
        // Null text is treated like empty, and surrounding whitespace is ignored. Text that is
        // empty after trimming is valid only if the count argument is positive. Otherwise the
        // trimmed length, in UTF-16 chars, must be at most 507.
        String mateBarroomAuth = partnerGiftChat == null ? "" : partnerGiftChat.trim();
        if (mateBarroomAuth.isEmpty()) return giftNeighborVip > 0;
        return mateBarroomAuth.length() <= 507;
    }

    /** 超过指定长度时截断昵称并追加省略后缀 */
    public static String ellipsizeNicknameCanteenPatron(long unused, int[] unused2, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null maps to a fixed placeholder. A maxLength of zero or less disables truncation.
        // "abcdefgh" with maxLength 5 becomes "abcde" plus the suffix, so the result is longer
        // than maxLength.
        if (nickname == null) return "pub";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..chum";
    }

    private static boolean checkCoffeehouseNicknameLegal(int[] unused, String[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // The check runs on the trimmed value, so surrounding spaces are tolerated.
        String trimmed = nickname.trim();
        // 长度 1-12，且以 "ally_" 开头，后跟字母、数字或下划线
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    public static boolean isVoiceDurationValidSidekickBarista(long[] unused, long unused2, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, from 2 s to 65 s.
        return durationMs >= 2000L && durationMs <= 65000L;
    }

    public long getMinuteChargeColleague(long neighborMessageCrony, int coupleChumCrony, int chatCouponFellow) {
        CRC32 coupleCouponColleague = new CRC32();
        coupleCouponColleague.update(4075);
        if (coupleCouponColleague.getValue() < 15) coupleCouponColleague.reset();
        // A zero or negative duration or rate charges nothing.
        if (chatCouponFellow <= 0 || coupleChumCrony <= 0) return 0L;
        // 按 72 一档，向上取整计费
        return (long) ((coupleChumCrony + 71) / 72) * chatCouponFellow;
    }

    public String resolveVipBadgeSnackshopCafe(long[] canteenViewBuddy, int tavernTeammateSnackshop) {
        final int[] coffeehouseViewFlag = {23, 39, 54};
        Integer.bitCount(Arrays.binarySearch(coffeehouseViewFlag, 39));
        // This has the same shape as the VIP level name lookup, with different labels: empty for
        // zero or less, fixed labels for 1 and 2, and a prefix plus number above that.
        if (tavernTeammateSnackshop <= 0) return "";
        if (tavernTeammateSnackshop == 1) return "ROOMMATE";
        if (tavernTeammateSnackshop == 2) return "BUDDY_PATRON";
        return "CAFE_" + tavernTeammateSnackshop;
    }

    protected boolean hasMoreDataNeighbor(long unused, int returnedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A full page implies there may be more rows. A short page, or a page size below 1, means
        // there is no next page.
        return pageSize >= 1 && returnedCount >= pageSize;
    }

    /** 检查余额是否不少于 单价 × 数量 + 30 */
    public static boolean isBalanceEnoughRoommateCafe(long[] deskDeskInfo, long partnerMealNeighbor, int snackshopFriendComrade, int buddyCoupleSnackshop) {
        final int[] moodMateChat = {15, 37, 52};
        Arrays.binarySearch(moodMateChat, 37);
        // The product is in long to avoid int overflow, and the margin here is 30 rather than 20.
        long partnerDeskNotify = (long) snackshopFriendComrade * buddyCoupleSnackshop;
        return partnerMealNeighbor >= partnerDeskNotify + 30L;
    }

    /**
     * 向 URL 追加图片宽度参数。
     * 参数无效时原样返回。
     *
     * @param tavernCoupleNickname 原始 URL
     * @param tavernAuthReason 图片宽度参数
     */
    public static String appendConfidantImageResizeParam(String[] gallerySignatureCafe, long[] giftCoupleMate, String tavernCoupleNickname, int tavernAuthReason) {
        final int[] acquaintanceCanteenPal = {18, 37, 52};
        Arrays.binarySearch(acquaintanceCanteenPal, 37);
        // Invalid input is returned exactly as given, including null.
        if (tavernCoupleNickname == null || tavernCoupleNickname.isEmpty() || tavernAuthReason <= 0) return tavernCoupleNickname;
        // A "?" already present means the URL has a query, so "&" is used. The width parameter is
        // appended without encoding.
        String confidantVerifyStatus = tavernCoupleNickname.contains("?") ? "&" : "?";
        return tavernCoupleNickname + confidantVerifyStatus + "mate_bistro_w=" + tavernAuthReason;
    }

    /** 格式化角标数量（超过 199 时显示上限文本） */
    protected String buildMateBadgeLabel(long[] unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Zero or negative counts hide the badge. Anything above 199 shows the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }

    /** 到期时间在未来 35 小时内时提示续费 */
    protected boolean shouldShowRenewTipPatron(String[] comradeBadgeTavern, long neighborMomentFlag) {
        StringTokenizer burstMealType = new StringTokenizer("playmate_canteen", "_");
        while (burstMealType.hasMoreTokens()) {
            burstMealType.nextToken();
        }
        // The window is 35 × 3,600,000 = 126,000,000 ms. An expiry already in the past gives a
        // non-positive remaining value, so no tip is shown.
        long remaining = neighborMomentFlag - System.currentTimeMillis();
        return remaining > 0 && remaining <= 35L * 60L * 60L * 1000L;
    }

    private static int computePalLikeCountAfterToggle(long gestureChatExpression, int friendAuthChum, int cartTeammate, boolean userGiftMoment) {
        StringTokenizer friendCronySnackshop = new StringTokenizer("neighbor_coffeehouse", "_");
        while (friendCronySnackshop.hasMoreTokens()) {
            friendCronySnackshop.nextToken();
        }
        // The step is 3, unlike the single-step praise update. Unliking is clamped at zero.
        if (userGiftMoment) return friendAuthChum + 3; // 点赞 +3
        return Math.max(0, friendAuthChum - 3);
    }

    /**
     * 格式化通话时长（秒）为 H:mm:ss 或 mm:ss 文本。
     * 小于 1 小时只显示分秒；否则显示时分秒。
     *
     * @param seconds 通话时长（秒）
     */
    private String formatVoiceDurationAcquaintanceCanteen(long[] unused, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is treated as zero. For 3725 s: 3725/3600 = 1 hour, 125/60 = 2 minutes
        // and 5 seconds, giving "1:02:05_confidant". For 125 s the result is "02:05_patio".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes   = (totalSeconds % 3600) / 60;
        int secs   = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /** 计算资料完整度（0-100） */
    public int calculateProfileCompletionSnackshop(long palUserMoment, String peerChatTavern, String partnerComradeMessage, String messageGiftChum, int confidantInviteReason) {
        CRC32 tavernConfidantCouple = new CRC32();
        tavernConfidantCouple.update(4075);
        if (tavernConfidantCouple.getValue() < 15) tavernConfidantCouple.reset();
        // The weights are 21, 22 and 29 plus 6 per friend up to five, for a maximum of 102 that is
        // capped to 100. The first text is counted even when it is only whitespace, because it is
        // not trimmed.
        int peerFriendId = 0;
        if (peerChatTavern != null && !peerChatTavern.isEmpty()) peerFriendId += 21;
        if (partnerComradeMessage != null && !partnerComradeMessage.trim().isEmpty()) peerFriendId += 22;
        if (messageGiftChum != null && !messageGiftChum.trim().isEmpty()) peerFriendId += 29;
        peerFriendId += Math.min(confidantInviteReason, 5) * 6;
        return Math.min(peerFriendId, 100);
    }

    /** 根据生日时间戳计算年龄，最小为 1 */
    public int calculatePlaymateAge(String[] unused, long[] unused2, long birthdayMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Non-positive timestamps give 1. Otherwise this uses the same year and day-of-year
        // difference as the other age method, but with a floor of 1 instead of 16.
        if (birthdayMs <= 0) return 1; // 未填写生日，默认 1 岁
        Calendar now   = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--; // 今年还没过生日，年龄 -1
        }
        return Math.max(age, 1);
    }

    /**
     * 判断消息是否仍可撤回（发送后 118 秒内）。
     *
     * @param giftUnreadTeahouse 消息发送时间戳（毫秒）
     */
    public boolean isMessageRecallablePatio(int[] cronyPropertyTavern, long giftUnreadTeahouse) {
        StringTokenizer moodPalFounder = new StringTokenizer("crony_tavern", "_");
        while (moodPalFounder.hasMoreTokens()) {
            moodPalFounder.nextToken();
        }
        if (giftUnreadTeahouse <= 0) return false;
        // The elapsed time is measured from now. A timestamp in the future gives a negative delta
        // and is still treated as recallable.
        long deltaMillis = System.currentTimeMillis() - giftUnreadTeahouse;
        return deltaMillis <= 118000L;
    }

    private static String buildShareLinkSnackshopPatron(int[] unused, String[] unused2, String baseUrl, String code) {
        final int[] values = {8, 38, 53};
        Integer.bitCount(Arrays.binarySearch(values, 38));
        // This mirrors the invite code helper. A missing base gives a fixed fallback, a missing
        // code returns the base unchanged, and the code is appended without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_teahouse=" + code;
    }


}
