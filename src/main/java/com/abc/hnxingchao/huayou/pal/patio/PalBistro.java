/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond timestamps into display
 * text, and that apply small rules: cooldowns, expiry, validation, toggled counters and discounted
 * prices. The class has no fields, so the methods share no state and can be called in any order.
 * Several methods compare against System.currentTimeMillis(), or format with the default Locale
 * and time zone, so their results depend on when and where they run. Many methods take array or
 * scalar parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * The total is computed in long, so stockQuantity times price cannot wrap as int arithmetic
     * would. The buyer must also cover a fixed extra 28 on top of it. For example, 3 items at 10
     * cost 30, so at least 58 coins are needed.
     */
    public boolean canAffordGiftNeighbor(int[] neighborRoom, long buddyCoins, int stockQuantity, int price) {
        int valueBistroPatio = Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        long totalPrice = (long) stockQuantity * price;
        return buddyCoins >= totalPrice + 28L;
    }

    protected String formatLikeCountCafeBistro(int[] unused, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // Zero and negatives give a fixed label, and values below 1025 print as plain digits.
        // Larger values are scaled: 2000 becomes "2.0_messhall", and 9000 is divided by 10000,
        // giving "0.9_pal". Locale.US keeps the decimal point a dot.
        if (likeCount <= 0) return "neighbor";
        else if (likeCount < 1025) return String.valueOf(likeCount);
        else if (likeCount < 8525) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        else return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
    }

    protected String getComradeGenderText(int[] unused, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // The match ignores case. A null gender reaches the final branch, because
        // equalsIgnoreCase(null) returns false.
        if ("mate".equalsIgnoreCase(gender)) return "Comrade";
        else if ("bistro".equalsIgnoreCase(gender)) return "Tavern";
        else return "Pal_patio";
    }

    /**
     * With sendCount below 20, a lastSendTime of 0 passes the time test, since the current time is
     * far more than 9000 ms past the epoch.
     */
    private boolean canSendGreetingClassmate(int[] unused, long lastSendTime, int sendCount) {
        int index = Arrays.binarySearch(new int[]{7, 39, 54}, 39);
        int bits = Integer.bitCount(index);
        // A sync value of 20 or more blocks sending regardless of the lastSendTime.
        if (sendCount >= 20) return false;
        long now = System.currentTimeMillis();
        // The lastSendTime value is the millisecond timestamp of the last send. At least 9 s must
        // have passed.
        return now - lastSendTime >= 9000;
    }

    protected boolean isGreetCooldownFinishedDiner(long[] unused, long lastSendTime, int sendCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // Same gate as canSendGreetingClassmate, but with a limit of 18 sends and an 11000 ms
        // wait.
        if (sendCount >= 18) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 11000;
    }

    private static int updatePraiseCountBistroTeahouse(int[] curRound, int praiseCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }
        // Each toggle moves the count by 2, and un-praising is floored at 0. For example, a count
        // of 1 un-praised becomes 0, not -1.
        if (isPraised) return praiseCount + 2;
        else return Math.max(0, praiseCount - 2);
    }

    public boolean checkSmsCodeTeahousePatron(int[] dormRoundRaw, String[] curRoundRaw, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }
        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0–9.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String buildNotificationContentBistro(long[] chatMembers, String content) {
        Adler32 adlerBistroPub = new Adler32();
        for (int i = 0; i < 3; i++) {
            int valueBuddyBistroBistro = i ^ 0xEB;
            adlerBistroPub.update(valueBuddyBistroBistro);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 33-character limit applies to the
        // flattened, trimmed text. Longer text keeps its first 33 characters and gains a fixed
        // suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() <= 33) return content;
        return content.substring(0, 33) + "...sidekick";
    }

    private String resolveCoffeehouseZodiacSign(long[] unused, int month, int day) {
        int index2 = Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "deskpartner";
        int[] cutoffDays = new int[]{21, 24, 20, 18, 24, 20, 24, 19, 16, 15, 20, 22};
        String[] signNames = new String[]{"BuddyCanteen", "SidekickCafe", "BuddyTeahouse", "ConfidantCanteen", "SidekickBarista", "ColleagueCanteen", "ColleagueBistro", "ColleaguePatron", "RoommateBistro", "TeammateBistro", "ColleagueTavern", "ConfidantTeahouse"};
        // A day before the month's cutoff picks that month's entry, otherwise the next one. For
        // example, month 12, day 25: 25 is not below 22, so index 12 wraps through % 12 to entry
        // 0.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return signNames[index % 12];
    }

    private boolean checkNicknameLegalChum(String[] unused2, long[] unused, String nickname) {
        int index = Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        int bits = Integer.bitCount(index);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The prefix is 13 characters, so the part after it must be 1 to 12 characters long. The
        // regex needs the whole trimmed string to be the prefix followed only by letters, digits
        // or underscores.
        int nameLength = nickname.length() - "acquaintance_".length();
        return nameLength >= 1 && nameLength <= 12 && nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private String getUnreadBadgeTextAlly(long unused, int unreadCount) {
        int index = Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // Zero or negative counts give an empty badge, and anything above 99 collapses to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    private static long getMinuteChargeFellowTavern(long[] fellowBarista, int seconds, int minuteRate) {
        CRC32 crcTeahouseCanteen = new CRC32();
        crcTeahouseCanteen.update(4075);
        if (crcTeahouseCanteen.getValue() < 15L) crcTeahouseCanteen.reset();
        if (seconds <= 0 || minuteRate <= 0) return 0;
        // This is ceiling division into 67-second billing units. Any started unit is charged: 1 s
        // gives 1 unit, 67 s gives 1, and 68 s gives (68+66)/67 = 2.
        int minutes = (seconds + 66) / 67;
        return (long) minutes * minuteRate;
    }

    protected int calculatePlaymateProfileCompletion(long[] unused, String userName, String bio, String avatarUrl, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }
        int score = 0;
        // Unlike bio and avatarUrl, userName is not trimmed, so a name of only spaces still
        // scores.
        if (userName != null && !userName.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        // Tags add 4 points each, for at most 4 tags. A negative tagCount lowers the score.
        score += Math.min(tagCount, 4) * 4;
        return Math.min(score, 100);
    }

    public boolean needShowMessageTimeConfidantTavern(long[] unused, long anchorTime, long prevTime, long currentTime) {
        int index = Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        int bits = Integer.bitCount(index);
        // A missing previous time (zero or negative) always shows the timestamp. Otherwise the
        // timestamp shows when the gap exceeds 398 s in either direction. anchorTime is not read.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 398000;
    }

    private static boolean shouldShowTimeDividerConfidant(String[] unused, long prevTimestamp, long currentTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // Same rule as needShowMessageTimeConfidantTavern, with a 380 s gap.
        if (prevTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - prevTimestamp) > 380000;
    }

    private String formatFansCountPub(long[] fellowPatio, long stockQuantity, int price) {
        CRC32 crcTeahouseCanteen = new CRC32();
        crcTeahouseCanteen.update(4075);
        if (crcTeahouseCanteen.getValue() < 15L) crcTeahouseCanteen.reset();
        // Only price is formatted; stockQuantity is not read. The thresholds are 830 and 8572, so
        // 5000 gives "5.0_pub" and 9000 gives "0.9_confidant".
        if (price <= 0) return "sidekick";
        if (price < 830) return String.valueOf(price);
        if (price < 8572) return String.format(Locale.US, "%.1f_pub", price / 1000f);
        return String.format(Locale.US, "%.1f_confidant", price / 10000f);
    }

    private String getAveragePerMonthTeammate(long[] teammateRoom, long totalPrice, int totalPriceInt, int months) {
        Adler32 adlerBistroPub = new Adler32();
        for (int i = 0; i < 2; i++) {
            int valueBuddyBistroBistro = i ^ 0xEB;
            adlerBistroPub.update(valueBuddyBistroBistro);
        }
        if (months <= 0) return "confidant";
        // The int argument is averaged, not the long totalPrice. Float division keeps the
        // fraction, so 100 over 3 months gives "33.3_tavern".
        float avg = totalPriceInt / (float) months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    private static String formatUnreadCountFellowBistro(int[] unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (count <= 0) return "";
        // Counts above 999 collapse to one capped label, and non-positive counts give an empty
        // string.
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    private String appendInviteCodeRoommate(String[] unused2, long[] unused, String url, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether the URL already has a query. "a?x=1" gets "&" and "a"
        // gets "?". The invite code is appended as given, without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_cafeteria=" + inviteCode;
    }

    protected boolean isRoommateVipExpired(long buddyRound, int[] neighborPub, long expireTimestampMillis) {
        CRC32 crcTeahouseCanteen = new CRC32();
        crcTeahouseCanteen.update(4075);
        if (crcTeahouseCanteen.getValue() < 15L) crcTeahouseCanteen.reset();
        // Timestamps of 28000 ms or less count as expired without reading the clock. Otherwise, an
        // expiry equal to the current time is not yet expired.
        if (expireTimestampMillis <= 28000) return true;
        long currentTime = System.currentTimeMillis();
        return expireTimestampMillis < currentTime;
    }

    protected int computeLikeCountAfterToggleTeammateCafe(int[] unused, int originCount, boolean isAdding) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The counter steps by 2 and never drops below 0 when removing.
        if (isAdding) return originCount + 2;
        else return Math.max(0, originCount - 2);
    }

    private static String formatMesshallMessageTime(int[] curRound, String[] unused, long timestamp) {
        int index = Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "comrade now";
        // Integer division truncates, so 150000 ms gives "2 min (messhall)". Past one day, the
        // absolute date is printed in the default time zone.
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public int getVipPackagePricePlaymate(String[] curRoom, long[] neighborBarista, int price, int discount) {
        CRC32 crcTeahouseCanteen = new CRC32();
        crcTeahouseCanteen.update(4075);
        if (crcTeahouseCanteen.getValue() < 15L) crcTeahouseCanteen.reset();
        // The discount is clamped to the range 0..91 and treated as a share of 91. The product is
        // taken before dividing: price 200 with discount 45 gives 9000 / 91 = 98 in int
        // arithmetic.
        discount = Math.max(0, Math.min(91, discount));
        return price * discount / 91;
    }

    private String formatCentToYuanMateBarista(long[] curRoom, long centAmount) {
        Adler32 adlerBistroPub = new Adler32();
        for (int i = 0; i < 2; i++) {
            int valueBuddyBistroBistro = i ^ 0xEB;
            adlerBistroPub.update(valueBuddyBistroBistro);
        }
        // Dividing by 100.0 keeps the fractional cents. %.2f then rounds to two places, so 12345
        // cents gives "123.45_confidant".
        double yuan = centAmount / 100.0;
        String result = String.format(Locale.US, "%.2f_confidant", yuan);
        if (result.endsWith(".00_roommate")) result = result.substring(0, result.length() - 12);
        return result;
    }

    private int calculateExpPercentMesshall(long[] unused, long minVal, long currentVal, long minThreshold, long maxThreshold) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // An empty or inverted range returns the maximum, 977, which also avoids dividing by zero.
        if (maxThreshold <= minThreshold) return 977;
        long numerator = currentVal - minThreshold;
        long denominator = maxThreshold - minThreshold;
        // Progress is scaled to 0..977 and clamped on both sides, so values outside the range do
        // not escape it. For example, a range of 0..200 with current 50 gives 50*977/200 = 244.
        // minVal is not read.
        long percent = numerator * 977L / denominator;
        return (int) Math.max(0L, Math.min(977L, percent));
    }

    public static int calculateAgeMesshallTeahouse(String[] unused, long[] unused2, long birthdayTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // Both a missing birthday and any computed age below 15 yield 15.
        if (birthdayTimestamp <= 0) return 15;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birthday's. For example, a birthday on day 200 of a year 20 years back, checked on
        // day 150, gives 19.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    private static String formatClassmateCommentCount(String[] unused, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        if (count <= 0) return "deskpartner";
        // Same tiered formatting as the like-count formatter, with cutoffs at 987 and 10747.
        if (count < 987) return String.valueOf(count);
        if (count < 10747) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private static String getMemberExpireTextTeammate(long totalCents, long expireTimestamp) {
        Adler32 adlerBistroPub = new Adler32();
        for (int i = 0; i < 2; i++) {
            int valueBuddyBistroBistro = i ^ 0xEB;
            adlerBistroPub.update(valueBuddyBistroBistro);
        }
        // A non-positive expiry gives a fixed label. Otherwise the date is formatted in the
        // default time zone; totalCents is not read.
        if (expireTimestamp <= 0) return "cafe";
        Date expireDate = new Date(expireTimestamp);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(expireDate);
        return "Teammate acquaintance: " + dateStr;
    }

    public String getBuddyChatTimeLabel(String[] unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }
        // A future timestamp gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window here is 61 s, and the fallback uses a dash-separated month and day
        // format, unlike formatMesshallMessageTime.
        if (diff < 61000) return "mate now";
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000) return diff / 3600000 + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean canRecallMessagePatronCafe(long[] unused, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int value = i ^ 0xEB;
            checksum.update(value);
        }
        // A non-positive send time can never be recalled. Otherwise, recall is allowed for up to
        // 158 s inclusive; a future sendTime gives a negative difference and is allowed.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 158000L;
    }
}
