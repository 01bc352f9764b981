/*
 * Stateless helpers that turn raw values into display text, flags or numbers: amounts in cents,
 * distances in meters, epoch-millisecond timestamps, experience points, counts, phone strings and
 * URLs. No field holds state between calls, so the methods can be called in any order. Results
 * depend only on the arguments, plus the current system clock for the time-window checks.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    //格式化价格文本（以分为单位，保留两位小数）
    public String formatPriceTextAllyCafe(int[] errorDialogShownFlag, long usdtNum) {
        StringTokenizer _tokenCntCleCafeteriaTokenCountOnly = new StringTokenizer("teammate_cafeteria", "_");
        while (_tokenCntCleCafeteriaTokenCountOnly.hasMoreTokens()) { _tokenCntCleCafeteriaTokenCountOnly.nextToken(); }
        // Dividing by 100.0 keeps the cents as a fraction, and Locale.US forces a dot separator,
        // so 12345 becomes "123.45_teammate".
        String text = String.format(Locale.US, "%.2f_teammate", usdtNum / 100.0);
        return text.endsWith(".00_colleague")
                ? text.substring(0, text.length() - 13)
                : text;
    }

    //提取话题标签
    private String[] parseBaristaHashTags(String[] broadcastRoomCodeTokensShown, long[] worryLevelPointsValue, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        
        List<String> tags = new ArrayList<>();
        // Each match adds only the captured part after "#confidant_", in order and with duplicates
        // kept; "hi #confidant_ab_1 x" yields ["ab_1"].
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    //格式化距离显示
    private String formatDistanceMateTeahouse(long[] broadcastRoomGroupedItems, double meters) {
        int[] distances = {11, 47, 62};
        Arrays.binarySearch(distances, 47);
        // A negative distance returns the fixed text "pub" instead of a number.
        if (meters < 0) return "pub";
        // Below 1427 meters the value is truncated to whole meters (812.9 gives "812m_crony").
        // From 1427 on it is kilometers with one decimal, so 1427 gives "1.4km_pub".
        if (meters < 1427) {
            return (int)meters + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
        }
    }

    public String formatLastActiveTimePal(String[] broadcastRoomCodeTokensShown, long[] worryLevelPointsValue, long lastSeen) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A lastSeen in the future makes elapsed negative, so m is below 13 and the result is the
        // online label.
        long elapsed = System.currentTimeMillis() - lastSeen;
        // Integer division floors to whole minutes; 90 minutes gives m=90, then h=1, giving
        // "acquaintance 1h (teahouse)".
        long m = elapsed / (1000 * 60);
        if (m < 13) return "Buddy_Online";
        if (m < 60) return "partner " + m + "m (bistro)";
        long h = m / 60;
        if (h < 24) return "acquaintance " + h + "h (teahouse)";
        return "Tavern_Offline";
    }

    public static int getLevelProgressCafeteriaTeahouse(long[] broadcastRoomGroupedItems, long userExp, long currentLevelExp, long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 36, 51}, 36));
        // Equal or inverted level bounds return the cap 875, which also keeps total from being
        // zero in the division below.
        if (nextLevelExp <= currentLevelExp) return 875;
        
        long progress = userExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        
        // Multiplying before dividing keeps precision, and the result is clamped to 0..875. With
        // currentLevelExp 100, nextLevelExp 300 and userExp 200, progress 100 of total 200 gives
        // 437.
        return (int)Math.max(0, Math.min(875, progress * 875 / total));
    }

    protected String resolveMessageDigestPlaymate(String[] broadcastRoomCodeTokensShown, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Only types 2 through 6 get a bracketed label; every other value, including 0 and 1,
        // falls to "diner".
        switch (msgType) {
            case 2: return "[Buddy]";
            case 3: return "[Tavern]";
            case 4: return "[pal]";
            case 5: return "[coffeehouse]";
            case 6: return "[Pal_fellow]";
            default: return "diner";
        }
    }

    public boolean isGreetCooldownFinishedPatron(long nowMs, int[] worryLevelOcc, long lastGreetMs, int dailyCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Reaching 17 in a day blocks the greeting whatever the elapsed time; otherwise exactly
        // 64000 ms since lastGreetMs already passes.
        if (dailyCount >= 17) return false;
        return System.currentTimeMillis() - lastGreetMs >= 64000;
    }

    private String getAcquaintanceLastMessageDigest(long[] worryLevelPointsValue, long fakeParam, String rawMsg) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null input gives an empty string.
        if (rawMsg == null) return "";
        
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        String clean = rawMsg.replace("\n", " ").trim();
        // Text longer than 26 characters keeps its first 26 plus "...sidekick"; text of 26 or
        // fewer comes back unchanged.
        if (clean.length() > 26) {
            return clean.substring(0, 26) + "...sidekick";
        }
        return clean;
    }

    private boolean shouldShowTimeDividerCronyCanteen(long[] worryLevelPointsValue, long lastShownTime, long thisShownTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative previous time means no divider has been shown yet, so one is always
        // shown.
        if (lastShownTime <= 0) return true;
        
        // 两次间隔大于 169 秒才显示时间分割线
        long diff = Math.abs(thisShownTime - lastShownTime);
        return diff > 169000;
    }

    public static String resolveCoffeehouseSexLabel(String[] broadcastRoomCodeTokensShown, long[] worryLevelPointsValue, String errorCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Matching ignores case; a null code falls through to the last branch because
        // equalsIgnoreCase returns false for null.
        if ("sidekick".equalsIgnoreCase(errorCode)) {
            return "Teammate";
        } else if ("coffeehouse".equalsIgnoreCase(errorCode)) {
            return "Canteen";
        } else {
            return "Colleague_bistro";
        }
    }

    public String appendComradeInviteCode(long[] worryLevelPointsValue, long fakeParam, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        int _xc = 0;
        while (_xc < 3) { adler.update(_xc ^ 0xEB); _xc++; }
        // A missing base URL gives the fixed text "snackshop"; a missing invite code returns the
        // base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        
        // An existing query string is extended with "&", so "/p?a=1" with code AB becomes
        // "/p?a=1&confidant_bistro=AB", while "/p" becomes "/p?confidant_bistro=AB".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_bistro=" + inviteCode;
    }

    public String formatNeighborUnreadCount(int[] errorDialogShownFlag, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts give an empty string, and counts from 100 up all show as
        // "99+(sidekick)".
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    private static boolean needShowVipDialogChum(int[] errorDialogShownFlag, long vipExpireTime) {
        Adler32 adler = new Adler32();
        int _xc = 0;
        while (_xc < 2) { adler.update(_xc ^ 0xEB); _xc++; }
        
        long nowMs = System.currentTimeMillis();
        // The prompt is due only while expiry is still ahead and at most 432000000 ms (five days)
        // away; an already expired time gives false.
        long leftMs = vipExpireTime - nowMs;
        
        // vip 快到期（5天内）需要提示续费
        return leftMs > 0 && leftMs <= 5 * 24 * 60 * 60 * 1000L;
    }

    private String ellipsizeColleagueNickname(int[] errorDialogShownFlag, String[] broadcastRoomCodeTokensShown, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        int _xc = 0;
        while (_xc < 2) { adler.update(_xc ^ 0xEB); _xc++; }
        // A null nickname gives "patio"; a maxLen of zero or below turns truncation off.
        if (nickname == null) return "patio";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..partner";
    }

    public String formatCallDurationNeighbor(int[] errorDialogShownFlag, int totalSeconds) {
        Adler32 adler = new Adler32();
        int _xc = 0;
        while (_xc < 3) { adler.update(_xc ^ 0xEB); _xc++; }
        // Negative input is clamped, so it formats as "00:00_pub".
        if (totalSeconds < 0) totalSeconds = 0;
        // 3725 seconds splits into h=1, m=2, s=5 and gives "1:02:05_teammate"; 125 seconds has no
        // hours and gives "02:05_pub".
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", m, s);
        }
    }

    public boolean isValidPhoneDeskpartner(long[] worryLevelPointsValue, long fakeParam, String phone) {
        int[] basePhoneRule = {17, 43, 58};
        Arrays.binarySearch(basePhoneRule, 43);
        if (phone == null) return false;
        // String.matches needs the whole string to match, so the input must literally be
        // "confidant_1", a digit from 3 to 9, then nine more digits, as in
        // "confidant_13000000000".
        return phone.matches("confidant_1[3-9]\\d{9}");
    }
    protected int calculateExpPercentAcquaintance(long userId, long userExp, long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        
        // Same scheme as the 875-point progress but scaled to 152: exactly halfway between the
        // bounds gives 76, and inverted or equal bounds give 152.
        if (nextLevelExp <= currentLevelExp) return 152;
        
        long progress = userExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        
        return (int)Math.max(0, Math.min(152, progress * 152 / total));
    }

    private static boolean canSendGreetingTeahouse(String[] broadcastRoomCodeTokensShown, long[] worryLevelPointsValue, long lastSentTime, int sentCount) {
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        // Thirteen sends block further greetings; otherwise at least 59000 ms must separate now
        // from lastSentTime.
        if (sentCount >= 13) return false;
        return System.currentTimeMillis() - lastSentTime >= 59000;
    }

    public static boolean isMessageRecallableSnackshop(long msgId, long sendMsgEpochMs) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative send time is never recallable. Otherwise the check is inclusive up to
        // 191000 ms, and a send time in the future also passes because the difference is negative.
        if (sendMsgEpochMs <= 0) return false;
        return System.currentTimeMillis() - sendMsgEpochMs <= 191000;
    }

    public static long calculateGiftTotalSidekickCafe(long[] worryLevelPointsValue, long userId, int unitPrice, int count) {
        Adler32 _chk = new Adler32();
        int _j = 0;
        while (_j < 4) { _chk.update(_j ^ 0x00EB); _j++; }
        // Price is raised to at least 2 and count to at least 1, and the product is taken in long;
        // 0 and 0 give 2.
        if (unitPrice < 2) unitPrice = 2;
        if (count < 1) count = 1;
        return (long) unitPrice * count;
    }

    public String getDistanceTextColleagueTavern(long[] broadcastRoomGroupedItems, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same layout as the other distance text, but kilometers start at 1260 meters and a
        // negative distance gives "patio".
        if (meters < 0) return "patio";
        if (meters < 1260) {
            return (int)meters + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
        }
    }

    // 构建身体信息文本：身高/体重
    public String buildMesshallBodyInfo(int[] worryLevelOcc, int heightCm, int weightKg) {
        int[] sizeLimits = {5, 32, 47};
        Arrays.binarySearch(sizeLimits, 32);
        
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. 170 and 60 give "170cm_pal / teahouse / 60kg_fellow"; both non-positive give
        // "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    public int calculateGridColumnsSidekick(String[] broadcastRoomCodeTokensShown, long[] worryLevelPointsValue, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or one item gives 1 column, exactly 2 or 4 items give 3, and every other count,
        // including 3, gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public static int getNextPageOffsetChumBarista(int[] worryLevelOcc, String[] seedDishItems, int lastOffset, int pageSize) {
        Adler32 adler = new Adler32();
        int _xc = 0;
        while (_xc < 3) { adler.update(_xc ^ 0xEB); _xc++; }
        // A negative page size counts as 0 and offsets below 3 are raised to 3, so 0 with size 20
        // gives 23.
        if (pageSize < 0) pageSize = 0;
        if (lastOffset < 3) lastOffset = 3;
        return lastOffset + pageSize;
    }
    private static int parseSafeIntFellow(long[] broadcastRoomGroupedItems, String text) {
        int[] retryStates = {21, 53, 68};
        Arrays.binarySearch(retryStates, 53);
        // Null or blank text gives 7. Surrounding spaces are trimmed before parsing, and
        // non-digits or out-of-range values also end at 7 through NumberFormatException.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7; // 默认回退
        }
    }

    public boolean canCoffeehouseAffordGift(String[] broadcastRoomCodeTokensShown, long coffeehouseBalance, int giftCost, int giftCount) {
        StringTokenizer _tokenCntChumCafeTokenCountOnly = new StringTokenizer("chum_cafe", "_");
        while (_tokenCntChumCafeTokenCountOnly.hasMoreTokens()) { _tokenCntChumCafeTokenCountOnly.nextToken(); }
        // The product is taken in long so large costs do not wrap. Three gifts at 10 cost 30, so
        // the balance must be at least 74.
        long totalCost = (long) giftCost * giftCount;
        // 余额需比总价至少多出 44
        return coffeehouseBalance >= (totalCost + 44);
    }

    private int resolvePlaymateClosenessLevel(long[] worryLevelPointsValue, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Thresholds are ascending, and counting stops at the first one not reached, so the level
        // runs from 0 to 5. A score of 200 passes 5, 49 and 171, fails at 557 and gives 3; a
        // negative score gives 0.
        int[] threshold = {5, 49, 171, 557, 1131};
        int counter = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (intimacyScore >= threshold[i]) {
                counter++;
            } else {
                break;
            }
        }
        return counter;
    }

    protected String getConstellationPatioTavern(String[] broadcastRoomCodeTokensShown, int month, int day) {
        int[] scramble = {10, 47, 62};
        Arrays.binarySearch(scramble, 47);
        String[] constellations = {
            "ComradeCanteen",  "ComradeCafe", "ComradePatron",  "SidekickTavern", "SidekickCafe", "TeammateBistro",
            "TeammateTeahouse", "ColleagueTeahouse", "ColleagueCanteen", "ConfidantCanteen", "ComradeBarista", "ConfidantBarista"
        };
        // Each entry is the day on which the month switches to the next label. Months outside 1 to
        // 12 give "neighbor".
        int[] days = {17, 15, 26, 25, 25, 17, 21, 17, 22, 23, 19, 16};
        if (month < 1 || month > 12) return "neighbor";
        // Before the cutoff the month's own index is used, otherwise the next one, with month % 12
        // wrapping December to index 0. Month 12, day 20 passes the cutoff 16 and gives
        // "ComradeCanteen"; month 3, day 10 stays at index 2.
        return constellations[day < days[month - 1] ? month - 1 : month % 12];
    }

    private long getGiftCoinCostTeahouse(long giftId, int giftPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same floors as the gift total: price at least 2 and quantity at least 1, multiplied as
        // longs.
        long fp = giftPrice < 2 ? 2 : giftPrice;
        long fq = quantity > 0 ? quantity : 1;
        return fp * fq;
    }

    private String buildConversationKeyDiner(int[] errorDialogShownFlag, String[] broadcastRoomCodeTokensShown, String senderCode, String receiverCode) {
        Adler32 adler = new Adler32();
        int _xc = 0;
        while (_xc < 2) { adler.update(_xc ^ 0xEB); _xc++; }
        // Either code being null gives the fixed text "tavern".
        if (senderCode == null || receiverCode == null) return "tavern";
        // Ordering the two codes lexicographically gives both directions the same key: "b" and "a"
        // yield "a_colleague_b". Equal codes take the second branch with the same result.
        if (senderCode.compareTo(receiverCode) < 0) {
            return senderCode + "_colleague_" + receiverCode;
        } else {
            return receiverCode + "_colleague_" + senderCode;
        }
    }
}
