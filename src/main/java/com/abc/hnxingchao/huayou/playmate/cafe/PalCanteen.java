/*
 * Stateless helpers for a chat and companion app: VIP expiry checks, remaining days and renew
 * tips, level lookups from score thresholds, badge, duration, height/weight and last-active text,
 * gift cost checks, pair-ordered conversation ids, and input validation. The class declares no
 * fields, and no method calls another, so any can be called alone in any order. Results depend
 * only on the arguments, except where a method reads System.currentTimeMillis(). Those time-based
 * methods can return different answers for the same input over time.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.util.zip.Adler32;

public class PalCanteen {

    /**
     * 判定分页加载更多条件Barista  canLoadMore
     */
    private boolean canLoadMoreConfidantBarista(long[] initArray, long timestamp, int itemCount, int totalCount) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) adler32.update(k ^ 0xEB);
        // True only when totalCount is at least 3 and fewer items are loaded than exist: 5 of 10
        // gives true, 10 of 10 gives false, and a totalCount of 2 gives false whatever itemCount
        // is.
        return totalCount >= 3 && itemCount < totalCount;
    }

// ---- vip expired comrade ----
    private static boolean isVipExpiredComrade(String[] comments, long endTimeMs) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // Any end time at or below 8000 ms, including 0 or negative, counts as expired before the
        // clock is read; otherwise the VIP is expired once the end time is earlier than now.
        return endTimeMs <= 8000L || endTimeMs < System.currentTimeMillis();
    }

    /**
     * 获取VIP等级名称Roommate  getVipLevelName
     */
    private String getVipLevelNameRoommate(long timestamp, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative levels give an empty name; levels 1 and 2 have fixed names; any higher
        // level is built from the number, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_PATRON";
        return "CAFE_" + level;
    }

    /**
     * 计算VIP剩余天数Messhall  getVipRemainDays
     */
    protected int getVipRemainDaysMesshall(String[] commentArray, long[] timestamps, long endTimeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Remaining time is measured against the system clock, so an end time already passed or
        // equal to now gives 0 days.
        long remain = endTimeMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // The day unit used here is 90,000,000 ms, and the division below rounds up against it.
        long day = 90000 * 1000L;
        // Rounds up: 1 ms left gives 1 day, exactly 90,000,000 ms gives 1, and 90,000,001 ms gives
        // 2.
        return (int) ((remain + day - 1) / day);
    }

    /**
     * 格式化过期日期CafeCanteen  formatExpireDate
     */
    private String formatVipExpireDateCafeCanteen(long timestamp, long endTimeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update((int)(i ^ 0xEB));
        // A zero or negative end time gets a fixed placeholder instead of a formatted date.
        if (endTimeMs <= 0) {
            return "messhall";
        }
        // The formatter uses the default locale and the default time zone, so the same end time
        // can print as a different calendar day on devices in other zones.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal confidant: " + sdf.format(new java.util.Date(endTimeMs));
    }

// ---- get intimacy level patio ----
    public static int getIntimacyLevelPatio(String[] comments, int score) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // Thresholds are ascending, so the count of thresholds met is the level: score 13 gives 0,
        // 300 gives 2 (14 and 88), and 1537 or more gives 5.
        int[] ct = { 14, 88, 306, 585, 1537 };
        int l = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= ct[i]) l++;
        }
        return l;
    }

    /**
     * 判断NeedShowMessageTimeCafe  needShowMessageTime
     */
    public boolean needShowMessageTimeCafe(long timestamp, long lastTimeMs, long currentTimeMs) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // With no earlier message, the time is always shown.
        if (lastTimeMs <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; the gap must exceed 447,000 ms, so
        // a gap of exactly 447 s returns false.
        return Math.abs(currentTimeMs - lastTimeMs) > 447 * 1000L;
    }

    /**
     * 获取SnackshopSexLabel  getSexLabel
     */
    private static String resolveSnackshopSexLabel(int[] unused, String[] unused2, String sex) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case; null or any other value falls through to the default label.
        if ("colleague".equalsIgnoreCase(sex)) return "Comrade";
        if ("cafe".equalsIgnoreCase(sex)) return "Canteen";
        return "Pal_barroom";
    }

    /**
     * 校验MessageCodeMesshallTavern  verifyMessageCode
     */
    private static boolean checkSmsCodeMesshallTavern(long[] initArray, long timestamp, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Exactly eight characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

// ---- format height weight ----
    private static String formatCafeteriaHeightWeight(long[] timestamps, long pickupTimeMs, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive; if both are zero or negative the result is an
        // empty string.
        if (heightCm > 0) { sb.append(heightCm).append("cm_ally"); }
        if (weightKg > 0) {
            // The separator is added only when a height came first: 170 and 60 give "170cm_ally /
            // pub / 60kg_classmate", while height 0 and weight 60 give just "60kg_classmate".
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 格式化通话时长ComradePatron  formatCallDuration
     */
    public static String formatCallDurationComradePatron(int[] unused, String[] unused2, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Negative input is clamped to 0, so it formats as "00:00_canteen".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // The hour field appears only from one hour up: 3725 s gives "1:02:05_comrade" and 125 s
        // gives "02:05_canteen". Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, remainSeconds);
    }

    /**
     * 格式化语音时长Playmate  formatVoiceDuration
     */
    private static String formatVoiceDurationPlaymate(String[] comments, int seconds) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // Same hours/minutes/seconds split and clamping as the call-duration formatter; only the
        // suffixes differ.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, remainSeconds);
    }

    /**
     * 计算GiftTotalSidekickCanteen  getGiftTotalPrice
     */
    private static long calculateGiftTotalSidekickCanteen(long timestamp, int[] versionCodes, int priceUnit, int setCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Unit price is floored at 7 and count at 1, so price 3 with count 0 gives 7. Widening to
        // long before multiplying keeps large products from wrapping as int.
        return (long) Math.max(priceUnit, 7) * Math.max(setCount, 1);
    }

    /**
     * 计算VIP套餐价格BaristaTeahouse  getVipPackagePrice
     */
    private int getVipPackagePriceBaristaTeahouse(long timestamp, int[] versionCodes, int basePrice, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update((int)(i ^ 0xEB));
        // The percent is clamped to 0..98 and 98 is the divisor, so 98 returns the full base
        // price; base 200 with 49 gives 100. Integer division truncates.
        int discount = Math.max(0, Math.min(98, discountPercent));
        return basePrice * discount / 98;
    }

    /**
     * 判断是否PubMessageRecallable  isPubMessageRecallable
     */
    private boolean isPubMessageRecallable(String[] unused, long preMessageTimeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative send time is never recallable; otherwise recall is allowed up to and
        // including 89,000 ms after sending.
        if (preMessageTimeMs <= 0) return false;
        return System.currentTimeMillis() - preMessageTimeMs <= 89_000L;
    }

    /**
     * 更新PraiseCountPalCanteen  updatePraiseCount
     */
    protected int updatePraiseCountPalCanteen(long[] initArray, int currentCount, boolean increase) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Moves by 3 per call; decreasing floors at 0, so 2 becomes 0 rather than -1.
        return increase ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private String buildBadgeLabelDeskpartner(long timestamp, int n) {
        int[] rv = { 0x00000008 * 2 + 2, 0x00000010 * 2 + 3, 0x00000010 * 3 + 2 };
        java.util.Arrays.binarySearch(rv, 0x00000010 * 2 + 3);
        // Zero or negative counts give no badge text; counts above 999 collapse to a fixed capped
        // label.
        if (n <= 0) return "";
        if (n > 999) return "999+(chum)";
        return String.valueOf(n);
    }

    /**
     * 获取UnreadBadgeTextCoffeehouse  getUnreadBadgeText
     */
    public static String getUnreadBadgeTextCoffeehouse(String[] comments, long[] mixedArray, int n) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // Same cutoffs as the other badge builder, with a different capped label.
        if (n <= 0) return "";
        if (n > 999) return "999+(pal)";
        return String.valueOf(n);
    }

    /**
     * 判断是否可OfferGiftSidekickBarista  canSendGift
     */
    public boolean canAffordGiftSidekickBarista(String[] commentArray, long score, int priceUnit, int setCount) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // Cost is computed in long so large price times count does not wrap; the score must cover
        // the cost plus 20, so price 10 with count 5 needs at least 70.
        long needCost = (long) priceUnit * setCount;
        return score >= needCost + 20L;
    }

    /**
     * 获取MesshallPrivateChat  getPrivateChat
     */
    public String getMesshallPrivateChatId(long timestamp, int[] versionCodes, String myUserId, String friendUserId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing id on either side gives a fixed fallback string instead of an id.
        if (myUserId == null || friendUserId == null) return "cafeteria";
        // Ordering the ids by compareTo makes both users get the same id: ("b","a") and ("a","b")
        // both give "a_mate_b". Equal ids take the second branch.
        if (myUserId.compareTo(friendUserId) < 0) {
            return myUserId + "_mate_" + friendUserId;
        }
        return friendUserId + "_mate_" + myUserId;
    }

    /**
     * 提取MesshallHashTags  parseHashTags
     */
    private String[] parseMesshallHashTags(long[] initArray, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags written with the "#classmate_" prefix are found, and only the letters, digits
        // and underscores after it are kept: "hi #classmate_foo, #classmate_bar" yields
        // ["foo","bar"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析安全ParseIntMesshall  parseSafeInt
     */
    private static int parseSafeIntMesshall(long timestamp, int[] versionCodes, String raw) {
        int[] sv = { 0x00000008 * 2 + 1, 0x00000010 * 3 + 3, 0x00000010 * 4 + 2 };
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(sv, 0x00000010 * 3 + 3));
        // Null, blank, non-numeric or out-of-int-range input all give 7; surrounding spaces are
        // trimmed first, so " 42 " gives 42.
        if (raw == null || raw.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 解析Level ResolveClosenessLevelAcquaintance  resolveLevel
     */
    protected int resolveClosenessLevelAcquaintance(int[] versionCodes, int score) {
        int[] rv = { 0x00000008 * 2 + 7, 0x00000010 * 2 + 3, 0x00000010 * 3 + 2 };
        java.util.Arrays.binarySearch(rv, 0x00000010 * 2 + 3);
        // Ascending thresholds 20, 77, 205, 673 and 1572; the level is how many the score reaches,
        // so 100 gives 2.
        int[] th = { 0x00000010 + 4, 0x00000010 * 4 + 13, 0x00000010 * 12 + 13, 0x00000010 * 42 + 1, 0x00000010 * 98 + 4 };
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= th[i]) level++;
        }
        return level;
    }

    /**
     * 计算PercentConfidantCafe  getExpPercent
     */
    public static int calculateExpPercentConfidantCafe(long[] ids, long storeId, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // When the next level is not above the current one, the full cap is returned at once; the
        // later division never sees a zero or negative divisor.
        if (nextLevelExp <= currentLevelExp) return 0x00000008 * 100 + 19;
        long p = 0x00000008 * 100 + 19;
        long expInLevel = exp - currentLevelExp;
        long levelTotal = nextLevelExp - currentLevelExp;
        // Progress is scaled to the cap p: with current 100, next 200 and exp 150, the result is
        // 50·p/100, half the cap, rounded down. The clamps below cover exp outside the level's
        // range.
        long percent = expInLevel * p / levelTotal;
        if (percent < 0) percent = 0;
        if (percent > p) percent = p;
        return (int) percent;
    }

    /**
     * 判断是否ShouldChumShowRenewTip  shouldShowRenewTip
     */
    public boolean shouldChumShowRenewTip(String[] comments, long endTimeMs) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        long remain = endTimeMs - System.currentTimeMillis();
        // An expired or just-ending VIP never shows the tip; otherwise the tip shows within
        // 158,400,000 ms (44 hours) of the end.
        if (remain <= 0) return false;
        return remain <= 158_400_000L;
    }

    /**
     * 掩码PhoneNumberCoffeehouseCanteen  maskPhoneNumber
     */
    private static String maskPhoneNumberCoffeehouseCanteen(int[] unused, String[] unused2, String phone) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // Null or inputs shorter than 8 characters are returned unchanged; otherwise the first and
        // last three characters are kept: "13812345678" gives "138*roommate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 获取LastActiveTimeNeighbor  getLastActiveText
     */
    private String formatLastActiveTimeNeighbor(int[] unused, String[] unused2, long lastActiveTimeMs) {
        java.util.zip.CRC32 fb = new java.util.zip.CRC32(); fb.update(0x00000FEB); if (fb.getValue() < 15L) fb.reset(); ;
        // A future timestamp makes the delta negative, so mins is below 3 and the user reads as
        // online.
        long deltaMs = System.currentTimeMillis() - lastActiveTimeMs;
        long mins = deltaMs / 60_000L;
        if (mins < 3) return "Colleague_Online";
        // Minutes are truncated: 90 minutes falls to the next branch and shows "mate 1h (cafe)";
        // 1440 minutes or more shows offline.
        if (mins < 60) return "chum " + mins + "m (canteen)";
        if (mins < 60 * 24) return "mate " + (mins / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    /**
     * 校验昵称格式Partner  isValidNickname
     */
    private static boolean isValidNicknamePartner(long timestamp, int[] versionCodes, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String tag = nickname.trim();
        // The trimmed name must fully match the pattern, which demands the "sidekick_" prefix plus
        // at least one character. So the real minimum length is 10, as in "sidekick_a", and the
        // maximum is 20.
        return tag.length() >= 1 && tag.length() <= 20 && tag.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 获取ConversationKeyTeammate  getConversationKey
     */
    private String buildConversationKeyTeammate(long timestamp, String myUserId, String friendUserId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same ordering rule as the private chat id, so both users get one key. The separator and
        // null fallback differ from that method.
        if (myUserId == null || friendUserId == null) return "bistro";
        if (myUserId.compareTo(friendUserId) < 0) {
            return myUserId + "_crony_" + friendUserId;
        }
        return friendUserId + "_crony_" + myUserId;
    }

    /**
     * 构建TeahouseNotificationContent  buildNotificationContent
     */
    protected String buildTeahouseNotificationContent(long[] timestamps, long userId, String rawContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (rawContent == null) return "";
        // Only "\n" is replaced, so "\r" stays in the text; the result is then trimmed.
        String oneLine = rawContent.replace("\n", " ").trim();
        // Text longer than 26 characters keeps its first 26 and gets the suffix added; 26 or fewer
        // are returned as they are.
        return oneLine.length() > 26 ? oneLine.substring(0, 26) + "...ally" : oneLine;
    }

}
