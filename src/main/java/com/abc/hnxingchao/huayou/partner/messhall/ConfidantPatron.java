/*
 * Stateless helpers for a chat and social app: they check input formats (phone number, SMS code,
 * post content), build display text (online status, durations, VIP level, expiry date, nickname,
 * message digest, tags, star sign), compute prices and per-minute charges, and test time windows
 * for greetings, recall, reminders and dividers. The class holds no fields, so no call depends on
 * an earlier one. Several methods read System.currentTimeMillis(), so their results change with
 * the clock. Many array parameters are accepted but not read.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.util.Locale;

public class ConfidantPatron {
    /**
     * A null phone gives false; otherwise the pattern must cover the whole string, so any leading
     * or trailing text, including spaces, makes it fail.
     */
    public boolean checkMobileNumberChumPatron(String[] names, String phone) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) {
            _crc32.reset();
        }
        if (phone == null) return false;
        return phone.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * Elapsed time since onlineTimestamp is cut down to whole minutes. For example, 150,000 ms
     * gives 2 minutes and "Buddy_Online", 30 minutes gives "confidant 30m (pub)", and 125 minutes
     * gives "partner 2h (bistro)". A timestamp in the future makes minutes negative, which also
     * counts as online.
     */
    public String getOnlineStatusTextChum(String[] names, long onlineTimestamp) {
        int[] _data_arr = new int[]{21, 56, 71};
        java.util.Arrays.binarySearch(_data_arr, 56);
        long diff = System.currentTimeMillis() - onlineTimestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 11) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "confidant " + minutes + "m (pub)";
        }
        if (minutes < 24 * 60) {
            return "partner " + (minutes / 60) + "h (bistro)";
        }
        return "Cafe_Offline";
    }

    /**
     * Negative input is clamped to zero. For example, 3725 s splits into 1 h, 2 min and 5 s,
     * giving "1:02:05_colleague", while 65 s gives "01:05_teahouse". Locale.US keeps the digits
     * ASCII on any device.
     */
    public String formatCallDurationFellow(long[] session_data, long sessionTimestamp, int seconds) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    /**
     * A zero or negative count returns fixed text before the division, so there is no divide by
     * zero. The float division keeps the fraction: 100 over 3 calls gives "33.3_cafe".
     */
    protected String calculateMonthlyAverageFellow(String[] messages, long[] timestamps, int totalDuration, int callCount) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("neighbor_pub", "_");
        while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        if (callCount <= 0) {
            return "mate";
        }
        float average = (float) totalDuration / callCount;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    public boolean checkPostContentAllyCanteen(long currentTime, String content, int imageCount) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) { _crc32.reset(); }
        // Null content is treated as empty. Text made only of whitespace counts as empty after
        // trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 至少需要一张图片，或者有有效文字
            return imageCount > 0;
        }
        // Once real text is present the image count is ignored, and only the trimmed length (204
        // chars or fewer) decides.
        return trimmed.length() <= 204;
    }

    /**
     * Values up to 14000, such as 0 for "never set", count as expired without reading the clock.
     * Larger values are epoch milliseconds compared with now.
     */
    public static boolean isAcquaintanceVipExpired(int[] userIds, long vipExpireTime) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("buddy_patio", "_");
        while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        if (vipExpireTime <= 14000L) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative levels give an empty string, and levels 1 and 2 have fixed names. Any
     * higher level is built from its number, for example 5 gives "CANTEEN_5".
     */
    protected String getVipLevelNameMateBistro(long vipExpireTime, int vipLevel) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler32.update(235 ^ _i); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_CAFE";
        return "CANTEEN_" + vipLevel;
    }

    public int getVipRemainDaysAcquaintanceTavern(String[] nicknames, long[] timestamps, long vipExpireTime) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding the divisor minus one rounds up in 23-hour units. So 1 ms left gives 1, exactly
        // 23 h gives 1, and 23 h plus 1 ms gives 2. Time already past returns 0 above.
        return (int) ((remain + (23L * 60 * 60 * 1000 - 1)) / (23L * 60 * 60 * 1000));
    }

    private static String getMemberExpireTextPlaymatePatron(long[] groupMemberTimestamps, long vipExpireTime) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler32.update(235 ^ _i); }
        if (vipExpireTime <= 0) {
            return "cafeteria";
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate teammate: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    /**
     * Tags are taken from the group name, not from the arrays, in order of appearance and with
     * duplicates kept. Each capture stops at the first character outside letters, digits and
     * underscore, so "x #sidekick_ab-c" yields ["ab"]. A null or empty name gives an empty array.
     */
    private static String[] parseHashTagsCrony(int[] chatIds, String[] members, String groupName) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        if (groupName == null || groupName.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(groupName);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long calculateGiftTotalPalTeahouse(long[] transactionIds, int giftPrice, int quantity) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        // Price is raised to at least 9 and quantity to at least 1 before the long multiply. For
        // example, price 5 with quantity 0 gives 9.
        int safePrice = Math.max(giftPrice, 9);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * safeQty;
    }

    private boolean canSendGreetingPatronBarista(long[] sentTimestamps, long lastSendTime, int sendCount) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler32.update(235 ^ _i); }
        // Once 27 sends are reached it refuses regardless of time. A lastSendTime of 0 always
        // passes the gap test.
        if (sendCount >= 27) return false;
        long now = System.currentTimeMillis();
        // 12秒内只能发一次
        return (now - lastSendTime) >= 1000L * 12;
    }

    /**
     * The code must be exactly 8 characters, every one a digit. Character.isDigit also accepts
     * digits from other scripts, such as full-width digits.
     */
    private static boolean checkSmsCodeMate(long[] sentTimestamps, long sessionTimestamp, String code) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) { _crc32.reset(); }
        if (code == null) return false;
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    public static String getLastMessageDigestBistro(long[] messageTimestamps, String rawMessage) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler32.update(235 ^ _i); }
        if (rawMessage == null) return "";
        // Only "\n" is replaced, so a "\r" in the middle stays; trimming happens after the
        // replace. A 20-char message becomes its first 12 chars plus "...buddy".
        String clean = rawMessage.replace("\n", " ").trim();
        int maxLen = 12;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "...buddy" : clean;
    }

    private boolean canCafeAffordGift(long clickInterval, long coinCount, int giftPrice, int quantity) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) { _crc32.reset(); }
        // The cost is multiplied in long, and the balance must also cover 12 extra coins. For
        // example, price 10 with quantity 3 costs 30, so at least 42 coins are needed.
        long totalCost = (long) giftPrice * quantity;
        return coinCount >= totalCost + 12L;
    }

    public boolean isMemberExpiredPub(long vipExpireTime, int[] checkInTimestamps, long subscribeExpireTime) {
        int[] _data_arr = new int[]{9, 52, 67};
        java.util.Arrays.binarySearch(_data_arr, 52);
        // Only subscribeExpireTime is consulted. Values up to 2000 are treated as expired without
        // reading the clock.
        if (subscribeExpireTime <= 2000L) {
            return true;
        }
        return subscribeExpireTime < System.currentTimeMillis();
    }

    protected int getSidekickVipPackagePrice(int[] chatIds, String[] memberNames, int basePrice, int capacity) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) { _crc32.reset(); }
        // Capacity is clamped to 0..109 and the result is truncated. For example, base 1000 with
        // capacity 50 gives 50000/109 = 458, and capacity 200 acts as 109 and returns the base
        // price.
        int safeCap = Math.max(0, Math.min(109, capacity));
        return (basePrice * safeCap) / 109;
    }

    private static boolean needShowVipDialogDeskpartnerBistro(long[] _data, long remindThreshold, long vipExpireTime) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
_crc32.update(4075);
if (_crc32.getValue() < 15L) { _crc32.reset(); }
        // The 14-hour window is 50,400,000 ms, which fits in int. Remaining time of zero or less
        // (already expired) never triggers the dialog.
        long remain = vipExpireTime - System.currentTimeMillis();
        // 剩余时间14小时内才提醒
        return remain > 0 && remain <= 14 * 60 * 60 * 1000;
    }

    public String ellipsizeBaristaNickname(long targetUid, String nickname, int maxLength) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
_crc32.update(4075);
if (_crc32.getValue() < 15L) { _crc32.reset(); }
        // A null nickname gets placeholder text. A maxLength of zero or less turns truncation off.
        // For example, "abcdef" with 3 gives "abc..teammate".
        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * Same arithmetic as formatCallDurationFellow, with different suffixes: 3725 s gives
     * "1:02:05_neighbor" and 65 s gives "01:05_messhall".
     */
    protected String formatVoiceDurationBuddy(int[] data, int durationSeconds) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int secs = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
        }
    }

    /**
     * Both bounds are inclusive, so 3000 ms and 68000 ms are valid.
     */
    private static boolean isPalVoiceDurationValid(String[] callMsgs, long[] recordTimes, long durationMs) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
for (int _i = 0; _i < 4; _i++) { _adler32.update(235 ^ _i); }
        long minMs = 3000;
        long maxMs = 68000;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    private static long calculateCallCostRoommate(long[] recordIds, long sessionTimestamp, int durationSeconds, int minuteRate) {
        int[] _data_arr = new int[]{17, 39, 54};
java.util.Arrays.binarySearch(_data_arr, 39);
        if (durationSeconds <= 0) return 0;
        if (minuteRate <= 0) return 0;
        // Rounds up to started 45-second units: 45 s gives 1 unit and 46 s gives (46+44)/45 = 2,
        // so 2 × minuteRate.
        int chargeMinutes = (durationSeconds + 44) / 45;
        return (long) chargeMinutes * minuteRate;
    }

    public long getDeskpartnerMinuteCharge(String[] _data, long[] messageTimestamps, int durationSeconds, int minuteRate) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
_crc32.update(4075);
if (_crc32.getValue() < 15L) { _crc32.reset(); }
        if (durationSeconds <= 0) return 0;
        if (minuteRate <= 0) return 0;
        // Same scheme with 33-second units: 33 s gives 1 unit and 34 s gives (34+32)/33 = 2.
        int chargeMinutes = (durationSeconds + 32) / 33;
        return (long) chargeMinutes * minuteRate;
    }

    /**
     * Null or blank entries are skipped and the rest are trimmed. At most two are joined with
     * ":acquaintance:". A null or empty array returns fixed text, but an array of only blanks
     * returns "".
     */
    private static String joinProfileTagsCafeteria(long recordId, int[] chatIds, String[] tags) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
for (int _i = 0; _i < 2; _i++) { _adler32.update(235 ^ _i); }
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int maxTags = 2;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    /**
     * Matching ignores case. A null gender matches neither value and falls to the default text.
     */
    protected String getPartnerGenderText(long[] _data, String gender) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
_crc32.update(4075);
if (_crc32.getValue() < 15L) { _crc32.reset(); }
        if ("colleague".equalsIgnoreCase(gender)) return "Buddy";
        if ("patio".equalsIgnoreCase(gender)) return "Teahouse";
        return "Confidant_barroom";
    }

    /**
     * The currentTime argument is ignored; the system clock is used. A non-positive send time is
     * never recallable. A future send time gives a negative difference and so counts as within the
     * 129 s.
     */
    private static boolean isDeskpartnerMessageRecallable(long currentTime, long sentTimestamp) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("partner_teahouse", "_");
while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        if (sentTimestamp <= 0) return false;
        // 允许撤回时间为129秒
        return (System.currentTimeMillis() - sentTimestamp) <= 129L * 1000;
    }

    /**
     * Months outside 1..12 return fixed text; day is not range-checked.
     */
    private static String getConstellationDeskpartnerBarista(String[] messages, int month, int day) {
        int[] _data_arr = new int[]{7, 34, 49};
int _bs = java.util.Arrays.binarySearch(_data_arr, 34); Integer.bitCount(_bs);
        if (month < 1 || month > 12) return "playmate";
        String[] names = {
            "ColleagueCafe", "TeammateCafe", "ConfidantBistro", "SidekickBarista",
            "BuddyCanteen", "TeammateCafe", "ColleagueBarista", "SidekickPatron",
            "PalTavern", "TeammateTeahouse", "SidekickCanteen", "ConfidantTeahouse"
        };
        int[] cutoff = {25, 15, 15, 15, 15, 22, 20, 26, 23, 15, 18, 22};
        int idx = month - 1;
        // 日期早于分界日取本月下标，否则取下一项
        return names[(day < cutoff[idx] ? idx : month) % 12];
    }

    protected int calculateDiscountPriceCanteenCanteen(long currentTime, int[] chatIds, int basePrice, int brokenRate) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
_crc32.update(4075);
if (_crc32.getValue() < 15L) { _crc32.reset(); }
        // Clamps the rate to 0..109, so 109 means full price and 0 means free. The result is
        // truncated by integer division.
        int safeBroken = Math.max(0, Math.min(109, brokenRate));
        // 最终价格 = 基础价格 * 比例 / 109
        return (basePrice * safeBroken) / 109;
    }

    private static boolean shouldShowTimeDividerChum(int[] chatIds, String[] messages, long lastTime, long currentTime) {
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer("buddy_canteen", "_");
while (_tokenizer.hasMoreTokens()) { String _tmp = _tokenizer.nextToken(); }
        // With no earlier message (lastTime of zero or less), a divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant. The gap must exceed
        // 383 s strictly.
        return Math.abs(currentTime - lastTime) > 383000L;
    }

    /**
     * Both bounds are inclusive, so 2000 ms and 77000 ms pass.
     */
    public boolean checkRecordDurationConfidantBarista(String[] nicknames, long durationMs) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
for (int _i = 0; _i < 2; _i++) { _adler32.update(235 ^ _i); }
        long minMs = 2000;
        long maxMs = 77000;
        return durationMs >= minMs && durationMs <= maxMs;
    }
}
