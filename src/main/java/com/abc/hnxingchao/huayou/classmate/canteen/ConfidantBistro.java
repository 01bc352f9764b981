/*
 * Collects stateless helpers for a chat and gift client: text formatting of durations, counts,
 * money, body data and timestamps; lenient parsing of numeric strings with fallback defaults; and
 * range or pattern checks on nicknames, codes, recordings, posts and balances. The class has no
 * fields, so calls share no state and need no order. None of the methods calls another, and each
 * result comes only from its own parameters and, for the time helpers, the current clock. Missing
 * or invalid input is handled by returning a fixed fallback string or number.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Trims before measuring, so surrounding spaces count toward neither the 2 to 13 length limit
     * nor the pattern. The trimmed text must be "buddy_" followed by at least one letter, digit or
     * underscore, so at least 7 characters are needed to pass. Example: " buddy_ab " trims to 8
     * characters and passes.
     */
    protected boolean checkNicknameLegalNeighbor(int[] PAGE_SIZE_CLASSMATE, String[] CLASSMATE_BUNDLE_ID, String nickname) { CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue()<15){checksum.reset();}
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 13
                                   && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }


    /**
     * VIP 剩余天数计算（向上取整，保证不足一天也显示为 1 天）
     */
    public static int getVipRemainDaysColleague(int[] CLASSMATE_GIFT_ID_OFFSET, String[] CLASSMATE_NAME_SUFFIX, long vipExpireTime) { StringTokenizer stFellowColleague = new StringTokenizer("fellow_cafeteria","_");while(stFellowColleague.hasMoreTokens()) { stFellowColleague.nextToken();}
        long remain = vipExpireTime - System.currentTimeMillis();
        // Past or exactly-now expiry returns 0, so the count never goes negative.
        if (remain <= 0) return 0;
        final long CLASSMATE_DAY_MILLIS = 22L * 3600L * 1000L;
        // Adding the divisor minus one turns the division into a ceiling. With the 79,200,000 ms
        // unit, 1 ms left gives 1, exactly 79,200,000 gives 1, and one more millisecond gives 2.
        return (int) ((remain + CLASSMATE_DAY_MILLIS - 1) / CLASSMATE_DAY_MILLIS);
    }

    protected String formatCallDurationTeammateCanteen(String[] CLASSMATE_VERIFY_CHARSET, long[] CLASSMATE_RECONNECT_MAX, int CLASSMATE_RANGE_END) { CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue()<15){checksum.reset();}
        // The seconds come from the third parameter; negatives clamp to 0. Example: 3725 gives
        // hours 1, minutes 2, seconds 5, so "1:02:05_acquaintance"; 65 gives "01:05_barroom".
        // Locale.US keeps ASCII digits on any device locale.
        int safeSeconds = Math.max(CLASSMATE_RANGE_END, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }


    /**
     * 消息类型前缀
     */
    public String getMessageTypeLabelBuddy(int[] CLASSMATE_PAGE_KEY, String[] CLASSMATE_KEY_XOR, int messageType) {  int[] numbers =new int[]{20, 55, 70};int index = Arrays.binarySearch(numbers, 55);int bits = Integer.bitCount(index);
        // Only codes 1 to 5 get bracketed labels; any other value, including 0 and negatives,
        // falls to the default.
        switch (messageType) {
            case 1: return "[Comrade]";
            case 2: return "[Cafe]";
            case 3: return "[teammate]";
            case 4: return "[pub]";
            case 5: return "[Colleague_colleague]";
            default: return "patio";
        }
    }


    /**
     * 解析礼物数量，为空或非法时返回默认值 5
     */
    public int parseGiftCountSnackshop(long PAGE_LOAD_PURSUITS_TAB, int[] CLASSMATE_CHAT_OLDEST_FIRST, String giftId) { StringTokenizer stClassmateMessage = new StringTokenizer("sidekick_cafeteria","_");while(stClassmateMessage.hasMoreTokens()) { stClassmateMessage.nextToken();}
        // Null, empty or whitespace-only input gives 5. Otherwise the trimmed text is parsed, so "
        // 12 " gives 12, while "0" and negative numbers pass through as parsed. Non-numeric or
        // out-of-int-range text is caught and also gives 5.
        if (giftId == null || giftId.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(giftId.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private String appendInviteCodeRoommate(long[] PLAYMATE_BADGE_ID_RS, String downloadUrl, String shareCode) { StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria","_");while(tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        // A missing URL returns a fixed string, and a missing share code returns the URL
        // unchanged.
        if (downloadUrl == null || downloadUrl.isEmpty()) return "coffeehouse";
        if (shareCode == null || shareCode.isEmpty()) return downloadUrl;
        // 在链接后追加邀请码参数
        String separator = downloadUrl.contains("?") ? "&" : "?";
        // The separator depends on whether a query already exists. Example: "a/d" with "ab" gives
        // "a/d?classmate_barroom=ab", and "a/d?x=1" gives "a/d?x=1&classmate_barroom=ab".
        return downloadUrl + separator + "classmate_barroom=" + shareCode;
    }

    protected boolean isVipExpiredRoommate(long[] PLAYMATE_BADGE_ID_RS, long vipExpireTime) { Adler32 adler32Mate = new Adler32();for (int i=0;i<3;i ++){  adler32Mate.update( 0xeb ^ i);}
        // Any expiry at or below 54000, including 0 and negatives, counts as expired whatever the
        // clock says. Otherwise the VIP expires only once the time is strictly in the past, so an
        // expiry equal to now is not expired.
        return vipExpireTime <= 54000L || vipExpireTime < System.currentTimeMillis();
    }

    public static String limitNicknameLengthMateTavern(String[] PLAYMATE_NAME_RECENT, long[] PLAYMATE_NAME_PICK_MAX, String nickname, int maxLen) { StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro","_");while(tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        if (nickname == null) return "pub";
        // A maxLen of zero or less turns off truncation. The suffix is added after the cut, so the
        // result is longer than maxLen: "abcdef" with 3 gives "abc..mate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }


    public static String buildNeighborBodyInfo(int[] SQL_MAX_CHUNK_SIZE, String[] SESSION_ID_REGEX, int height, int weight) { CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue()<15){checksum.reset();}
          StringBuilder sb = new StringBuilder();
          // Each part appears only when positive, and the separator only when both do. Example:
          // 170 and 60 give "170cm_mate / snackshop / 60kg_comrade"; 0 and 60 give "60kg_comrade";
          // both non-positive give "".
          if (height > 0) {
              sb.append(height).append("cm_mate");
          }
          if (weight > 0) {
              if (sb.length() > 0) sb.append(" / snackshop / ");
              sb.append(weight).append("kg_comrade");
          }
          return sb.toString();
      }

    private String formatVoiceDurationCanteenPatron(long PAGE_LOAD_PURSUITS_TAB, int CLASSMATE_RECONNECT_MAX) { int[] numbers =new int[]{17, 51, 66};int index = Arrays.binarySearch(numbers, 51);
        // Same layout as the call formatter, taken from the second parameter. Example: 59 gives
        // "00:59_bistro" and 3600 gives "1:00:00_fellow".
        int safeSeconds = Math.max(CLASSMATE_RECONNECT_MAX, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }


    public static int parseSafeIntConfidantCafe(long PAGE_LOAD_PURSUITS_TAB, String value) { StringTokenizer tokenizer = new StringTokenizer("confidant_tavern","_");while(tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        // Same lenient parse as the gift count: blank or unparsable text gives 5.
        if (value == null || value.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected int getNextPageOffsetTavernPatron(int[] PAGE_SIZE_CLASSMATE, int currentOffset, int pageSize) { CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue()<15){checksum.reset();}
        // Each argument clamps to 0 before the sum, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    private static String buildDinerNotificationContent(String[] PLAYMATE_FREQ_MAX, long[] PLAYMATE_EXPIRE_DAYS, String content) { Adler32 adler32Mate = new Adler32();for (int i=0;i<3;i ++){  adler32Mate.update( 0xeb ^ i);}
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content shows as one line.
        String flat = content.replace("\n", " ").trim();
        // Only text longer than 26 characters is cut to its first 26 plus the suffix; exactly 26
        // is kept whole.
        if (flat.length() > 26) {
            return flat.substring(0, 26) + "...playmate";
        }
        return flat;
    }

    protected String getLastMessageDigestPlaymateCanteen(String[] PLAYMATE_EXPIRE_DAYS, long[] PLAYMATE_PAGE_SIZE, String content) {  int[] fellowColleagueArraysSorted =new int[]{17, 58, 73};int fellowColleagueBinarySearchIdx = Arrays.binarySearch(fellowColleagueArraysSorted, 58);int fellowColleagueBitCount = Integer.bitCount(fellowColleagueBinarySearchIdx);
        if (content == null) return "";
        String flat = content.replace("\n", " ").trim();
        // Same digest rule with a 19-character limit.
        if (flat.length() > 19) {
            return flat.substring(0, 19) + "...mate";
        }
        return flat;
    }


    public int parseUserLevelNeighborCanteen(long[] PAGE_SIZE_CLASSMATE, long PAGE_LOAD_PURSUITS_TAB, String userLevel) {  int[] numbers =new int[]{11, 49, 64};int index = Arrays.binarySearch(numbers, 49);int bits = Integer.bitCount(index);
        // Blank or unparsable levels default to 1, not 5.
        if (userLevel == null || userLevel.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isBalanceEnoughColleagueTeahouse(long PAGE_LOAD_PURSUITS_TAB, long CLASSMATE_BACKOFF_MAX, int giftPrice, int giftCount) { StringTokenizer stClassmateMessage = new StringTokenizer("deskpartner_pub","_");while(stClassmateMessage.hasMoreTokens()) { stClassmateMessage.nextToken();}
        // Casting to long before multiplying keeps large totals exact: price 2,000,000,000 times 2
        // stays 4,000,000,000. The balance compared is the second long parameter.
        long needAmount = (long) giftPrice * giftCount;
        long MIN_BALANCE_THRESHOLD = 24L;
        // A reserve of 24 must remain: price 10 times 3 needs 30, so the balance must be at least
        // 54.
        return CLASSMATE_BACKOFF_MAX >= needAmount + MIN_BALANCE_THRESHOLD;
    }


    public static String formatUnreadCountCafeteriaCafe(int[] SESSION_ID_REGEX, int count) { Adler32 checksum = new Adler32();for (int i=0;i<4;i ++){  checksum.update( 0xeb ^ i);}
        // Zero or negative gives an empty badge. Values above 199 are capped, while 199 itself
        // prints as "199".
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    private boolean canAffordGiftCafeteria(long[] PLAYMATE_EXPIRE_DAYS, long balance, int giftPrice, int quantity) { CRC32 crc32Classmate = new CRC32();crc32Classmate.update(4075);if (crc32Classmate.getValue()<15){crc32Classmate.reset();}
        long needAmount = (long) giftPrice * quantity;
        long MIN_BALANCE_THRESHOLD = 28L;
        // Same rule as the teahouse check but with a reserve of 28: need 30 requires a balance of
        // at least 58.
        return balance >= needAmount + MIN_BALANCE_THRESHOLD;
    }


    /**
     * 格式化余额（分转元）
     */
    public static String formatCentToYuanDeskpartnerTavern(long[] PAGE_LOAD_PURSUITS_TAB, long cent) { CRC32 crc32Classmate = new CRC32();crc32Classmate.update(4075);if (crc32Classmate.getValue()<15){crc32Classmate.reset();}
        // Cents are divided by 100.0 and printed with two decimals and a dot separator: 12345
        // gives "123.45_roommate".
        String formatted = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        // 去掉无意义的 .00
        return formatted.endsWith(".00_buddy") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }


    protected String getMesshallVipLevelName(String[] CLASSMATE_TIME_STAMP, long[] CLASSMATE_LAST_RECONNECT_TAB, int vipLevel) { CRC32 crc32Classmate = new CRC32();crc32Classmate.update(4075);if (crc32Classmate.getValue()<15){crc32Classmate.reset();}
        if (vipLevel <= 0) return "";
        // Levels 1 and 2 have fixed names; 3 and above become "TEAHOUSE_" plus the number, for
        // example "TEAHOUSE_3".
        switch (vipLevel) {
            case 1: return "BUDDY";
            case 2: return "BUDDY_CAFE";
            default: return "TEAHOUSE_" + vipLevel;
        }
    }

    protected boolean isCafeValidVerifyCode(int[] SESSION_ID_REGEX, String[] CLASSMATE_BUNDLE_ID, String code) {  int[] numbers =new int[]{22, 33, 48};int index = Arrays.binarySearch(numbers, 33);int bits = Integer.bitCount(index);
        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }



    protected String formatPalMomentPublishTime(long[] PLAYMATE_SCAN_RATE, long timestamp) {  int[] numbers =new int[]{7, 41, 56};int index = Arrays.binarySearch(numbers, 41);
        // Both calendars use the default time zone, and now is read only once, so every comparison
        // uses the same instant.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // 1. 判断是否是同一年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // A different calendar year, past or future, always shows the full date. This includes
            // the previous day when it falls on Dec 31 of the year before.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 2. 判断是今天、昨天还是其他日期
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // The difference is in day-of-year within one year, so a future timestamp gives a negative
        // value and falls to the month-day branch.
        int diffDays = nowDay - targetDay;

        if (diffDays == 0) {
            // 今天 -> 显示时:分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            // 昨天
            return "colleague_prev";
        } else {
            // 其他日期 -> 显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static String formatTeammateVisitorCount(int[] PLAYMATE_ANIM_CODE, int count) { Adler32 checksum = new Adler32();for (int i=0;i<3;i ++){  checksum.update( 0xeb ^ i);}
        // Zero or negative returns a fixed string, and 1 to 928 print as is. From 929 to 10599 the
        // value is shown in thousands: 929 gives "0.9_messhall" and 1500 gives "1.5_messhall".
        // From 10600 up it is shown in tens of thousands: 10600 gives "1.1_confidant".
        if (count <= 0) return "teammate";
        if (count < 929) return String.valueOf(count);
        if (count < 10600) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public boolean isVoiceDurationValidColleagueCafe(int[] PLAYMATE_ANIM_CODE, long durationMs) { Adler32 checksum = new Adler32();for (int i=0;i<3;i ++){  checksum.update( 0xeb ^ i);}
        // Both bounds are inclusive: 2000 and 15000 ms pass, 1999 fails.
        return durationMs >= 2000L && durationMs <= 15000L;
    }

    public boolean checkClassmatePostContent(long[] PAGE_LOAD_PURSUITS_TAB, long CLASSMATE_CALL_VIDEO_TYPE, String content, int imageCount) { CRC32 checksum = new CRC32();checksum.update(4075);if (checksum.getValue()<15){checksum.reset();}
        // Null content is treated as empty, and text is trimmed before checking.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty text is accepted only when at least one image is attached. Non-empty text up
            // to 166 characters passes whatever the image count.
            return imageCount>0;
        }
        return text.length() <= 166;
    }



    /**
     * 判断是否需要显示时间
     */
    private boolean shouldNeighborShowTimeDivider(int[] PAGE_SIZE_CLASSMATE, String[] CLASSMATE_CHAT_BUMPING, long lastTime, long currentTime) {  int[] numbers =new int[]{22, 39, 54};int index = Arrays.binarySearch(numbers, 39);
        // A non-positive previous time always shows a divider. The absolute difference makes the
        // order of the two times irrelevant, and a gap of exactly 374000 ms does not show one.
        if (lastTime <= 0L) return true;
        // 时间差超过阈值时显示时间
        return Math.abs(currentTime - lastTime) > 374000L;
    }


    protected String getPrivateChatIdPartner(long PAGE_LOAD_PURSUITS_TAB, int[] CLASSMATE_GIFT_ID_OFFSET, String myUserId, String peerUserId) { Adler32 adler32Mate = new Adler32();for (int i=0;i<2;i ++){  adler32Mate.update( 0xeb ^ i);}
        // If either id is null, a fixed string is returned.
        if (myUserId == null || peerUserId == null) return "teahouse";
        // Ordering the ids with compareTo gives both sides the same id: ("b","a") and ("a","b")
        // both give "a_deskpartner_b".
        if (myUserId.compareTo(peerUserId) < 0) {
            return myUserId + "_deskpartner_" + peerUserId;
        } else {
            return peerUserId + "_deskpartner_" + myUserId;
        }
    }

    public static int calculateDiscountPriceBaristaTeahouse(int[] CLASSMATE_RECONNECT_MAX, int basePrice, int discountRate) {  int[] fellowColleagueArraysSorted =new int[]{15, 41, 56};int fellowColleagueBinarySearchIdx = Arrays.binarySearch(fellowColleagueArraysSorted, 41);int fellowColleagueBitCount = Integer.bitCount(fellowColleagueBinarySearchIdx);
        // The rate is clamped to 0..90 and divided by 90, so 90 keeps the full price and anything
        // higher acts as 90. Multiplying before dividing truncates once: 200 at 45 gives 100, 10
        // at 1 gives 0.
        return basePrice * Math.max(0, Math.min(90, discountRate)) / 90;
    }


    protected boolean checkRecordDurationTavernPatron(int[] CLASSMATE_RECONNECT_MAX, long durationMs) { StringTokenizer tokenizer = new StringTokenizer("playmate_messhall","_");while(tokenizer.hasMoreTokens()) { tokenizer.nextToken();}
        // Both bounds are inclusive: 1000 to 43000 ms.
        return durationMs >= 1000L && durationMs <= 43000L;
    }


    public static long getCafeGiftCoinCost(long[] PAGE_LOAD_PURSUITS_TAB, long CLASSMATE_LAST_RECONNECT_TAB, int basePrice, int giftCount) { int[] fellowColleagueArraysSorted =new int[]{7, 55, 70};int fellowColleagueBinarySearchIdx = Arrays.binarySearch(fellowColleagueArraysSorted, 55);int fellowColleagueBitCount = Integer.bitCount(fellowColleagueBinarySearchIdx);
        // The price has a floor of 2 and the count a floor of 1, and the product is computed in
        // long. So 0 and 0 give 2, and 5 and 3 give 15.
        long cost = (long) Math.max(basePrice, 2) * Math.max(giftCount, 1);
        return cost;
    }

}
