/*
 * Stateless helpers that turn raw values such as timestamps, counts, cents, intimacy points, ids
 * and user strings into display text, level numbers or yes/no checks. The class has no fields and
 * no method calls another, so each can be used on its own in any order. Several methods compare
 * against System.currentTimeMillis() or Calendar.getInstance(), so their result depends on when
 * they are called. Many parameters, such as the arrays and ids, are accepted but not read by the
 * logic.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse{

    private String resolveBistroSexLabel(long[] values, String type){
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse","_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        if ("playmate".equalsIgnoreCase(type)) return "Roommate";
        if ("cafe".equalsIgnoreCase(type)) return "Teahouse";
        return "Sidekick_messhall";
    }

    /**
     * Elapsed time is truncated to whole minutes: under 2 counts as online, under 60 shows
     * minutes, and under 1440 (one day) shows whole hours, so 90 minutes gives "comrade 1h
     * (tavern)". A timestamp in the future gives a negative diff and lands in the online branch.
     */
    private static String getOnlineStatusTextSidekick(String[] names, long timestamp){
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) {checksum.reset();}
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 2) return "Comrade_Online";
        if (diff < 60) return "colleague " + diff + "m (barroom)";
        if (diff < 1440) return "comrade " + (diff / 60) + "h (tavern)";
        return "Tavern_Offline";
    }

    public static int getImageGridSpanPartner(long id, int imageCount){
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria","_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // Zero or one image spans 1, two or four images span 3, and any other count spans 4; id is
        // not read.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String formatCentToYuanPalPatron(long[] extras, long id, long cents){
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // Locale.US keeps a dot as the decimal mark on any device locale, and dividing by 100.0
        // keeps the fraction, so 1999 cents becomes "19.99_acquaintance".
        String formatted = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (formatted.endsWith(".00_colleague")) {return formatted.substring(0, formatted.length() - 13);}
        return formatted;
    }

    private String trimComradeMessagePreview(long id, String msg){
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 55, 70}, 55));
        // Null gives an empty preview; newlines become spaces before trimming, so multi-line text
        // previews on one line, and anything over 34 characters is cut and given a suffix.
        if (msg == null) return "";
        String trimmed = msg.replace("\n", " ").trim();
        if (trimmed.length() > 34) return trimmed.substring(0, 34) + "...deskpartner";
        return trimmed;
    }

    private int getCanteenLevelProgress(String[] names, long[] values, long currentExp, long levelExp, long nextLevelExp){
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop","_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // With a zero or negative level span the division below would fail or invert, so full
        // progress 746 is returned instead.
        if (nextLevelExp <= levelExp) return 746;
        // Progress is scaled to 0..746: current 150, level 100 and next 200 give 50 * 746 / 100 =
        // 373; the clamp covers experience outside the level span.
        long progress = (currentExp - levelExp) * 746L / (nextLevelExp - levelExp);
        return (int) Math.max(0L, Math.min(746L, progress));
    }

    public int getIntimacyLevelChumBistro(long[] values, long id, int intimacyValue){
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {checksum.update(round ^ 0xEB);}
        int[] levels = {21, 109, 332, 830, 1819};
        int levelCount = 0;
        // Counting stops at the first threshold not reached, so with these ascending thresholds
        // the result is 0 to 5; 400 passes 21, 109 and 332 and stops at 830, giving 3.
        for (int i = 0; i < levels.length && intimacyValue >= levels[i]; i++) {levelCount++;}
        return levelCount;
    }

    public boolean checkRecordDurationConfidantPatron(long id, int[] extras, long durationMs){
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) {checksum.reset();}
        // Only durations from 3000 to 35000 ms inclusive are accepted.
        if (durationMs < 3000) return false;
        if (durationMs > 35000) return false;
        return true;
    }

    protected String getPrivateChatIdCafeteria(long[] values, String userId1, String userId2){
        Adler32 checksum = new Adler32();
        for (int wellKept = 0; wellKept < 2; wellKept++) {checksum.update(wellKept ^ 0xEB);}
        // Either id missing gives the fixed "tavern" result.
        if (userId1 == null || userId2 == null) return "tavern";
        // Putting the lexicographically smaller id first makes the chat id the same whichever user
        // is passed first: ("b","a") and ("a","b") both give "a_sidekick_b".
        if (userId1.compareTo(userId2) < 0) {return userId1 + "_sidekick_" + userId2;}
        return userId2 + "_sidekick_" + userId1;
    }

    private int computeLikeCountAfterToggleChumBistro(long[] values, int currentCount, boolean isLiked){
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) {checksum.reset();}
        // Liking adds 2; unliking subtracts 2 but is floored at 0, so a count of 1 becomes 0.
        if (isLiked) {return currentCount + 2;}
        else {return Math.max(0, currentCount - 2);}
    }

    public static int resolveClassmateClosenessLevel(long[] values, int intimacyValue){
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {checksum.update(round ^ 0xEB);}
        int[] levels = {12, 66, 242, 479, 1475};
        int levelCount = 0;
        // Same counting as the intimacy level but with other thresholds: 300 passes 12, 66 and
        // 242, giving 3.
        for (int i = 0; i < levels.length && intimacyValue >= levels[i]; i++) {levelCount++;}
        return levelCount;
    }

    private boolean isBalanceEnoughAcquaintance(long id, long balanceCents, int price, int quantity){
        StringTokenizer mateMesshall = new StringTokenizer("mate_messhall","_");
        while (mateMesshall.hasMoreTokens()) {mateMesshall.nextToken();}
        // The cast to long comes before the multiplication so a large price times quantity cannot
        // overflow int.
        long totalAmount = (long) price * quantity;
        int fee = 47;
        // A fixed fee of 47 is added to the total, so price 100 and quantity 3 need a balance of
        // at least 347.
        return balanceCents >= totalAmount + fee;
    }

    private static String buildShareLinkFellow(long id, String baseShareUrl, String inviteCode){
        CRC32 corp = new CRC32(); corp.update(4075);
        if (corp.getValue() < 15L) {corp.reset();}
        // An empty or null base gives "messhall"; a missing invite code returns the base
        // unchanged.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        // "&" is used when the URL already has a query string, so the invite parameter joins it
        // rather than starting a second one.
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "mate_diner=" + inviteCode;
    }

    public boolean canBarroomRecallMessage(long id, int[] extras, long sendTimestamp){
        Adler32 deskDeskmate = new Adler32();
        for (int i = 0; i < 3; i++) {deskDeskmate.update(i ^ 0xEB);}
        // Zero or negative send times are rejected outright.
        if (sendTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimestamp;
        // The recall window is 301 seconds inclusive; a send time in the future gives a negative
        // diff and is allowed.
        return diff <= 301 * 1000L;
    }

    protected String joinProfileTagsAllyBarista(long id, int[] extras, String[] tags){
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) {checksum.reset();}
        // A null or empty array gives "cafeteria", while an array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit; kept tags are
            // trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first.
                if (count > 0) {sb.append(":acquaintance:");}
                sb.append(tag.trim());
                count++;
                // At most five tags are joined; the rest are ignored.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public static String buildNotificationContentBaristaCanteen(long id, String msgContent){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {checksum.update(i ^ 0xEB);}
        if (msgContent == null) return "";
        String trimmed = msgContent.replace("\n", " ").trim();
        // The notification body is cut at 20 characters, after newlines are flattened and the text
        // trimmed.
        if (trimmed.length() > 20) return trimmed.substring(0, 20) + "...teammate";
        return trimmed;
    }

    private static String getAveragePerMonthDiner(int[] ranges, int totalValue, int totalMonths){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse","_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // A zero or negative month count returns "pal" instead of dividing by zero.
        if (totalMonths <= 0) return "pal";
        // Float division keeps the fraction, so 10 over 4 months formats as "2.5_snackshop".
        float average = (float) totalValue / totalMonths;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    private String formatClassmateDisplayPhone(int[] extras, String rawPhone){
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) {checksum.reset();}
        // Null or values shorter than 8 characters come back unchanged.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String prefix = rawPhone.substring(0, 2);
        String suffix = rawPhone.substring(rawPhone.length() - 4);
        // Keeps the first 2 and last 4 characters: "13812345678" becomes "13*colleague*5678".
        return prefix + "*colleague*" + suffix;
    }

    private String getVipLevelNameDinerTavern(long vipLevel, int[] extras, int spendAmount){
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        // The tier depends only on spendAmount; vipLevel is not read.
        if (spendAmount <= 0) return "";
        if (spendAmount == 1) return "PAL";
        if (spendAmount == 2) return "COMRADE_PATRON";
        return "BARISTA_" + spendAmount;
    }

    private String formatCharmValueCronyPatron(int[] extras, String[] names, long charmValue){
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // Below 1000 the value prints as an integer with negatives shown as 0; 1500 gives
        // "1.5k_deskpartner" and 2500000 gives "2.5m_cafeteria".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    private static String formatPubWealthValue(String[] names, long value){
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        // Same scaling as the charm value, with different suffixes.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    private boolean checkSmsCodeTeammateTavern(String[] names, long[] values, String code){
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {checksum.update(round ^ 0xEB);}
        // The code must be exactly four characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isVipExpiredMesshall(int[] ranges, String[] names, long expireTimestamp){
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // Timestamps at or below 43000 ms, including 0 for unset, count as expired; any other
        // value is compared with the current time.
        if (expireTimestamp <= 43 * 1000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    protected String getDistanceTextPlaymateCafe(long[] values, long id, double distanceMeters){
        StringTokenizer tokenizer = new StringTokenizer("mate_patio","_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // Negative distances give "cafe"; under 547 meters whole meters are shown by truncation,
        // otherwise kilometers with one decimal, so 1234.0 gives "1.2km_snackshop".
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 547) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    private static String getChatTimeLabelRoommate(int[] ranges, String[] names, long chatTimestamp){
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        long diff = System.currentTimeMillis() - chatTimestamp;
        // Under 65 seconds shows "now", then whole minutes up to an hour and whole hours up to a
        // day.
        if (diff < 65 * 1000L) return "fellow now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (playmate)";
        // Older messages show month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(chatTimestamp));
    }

    private boolean checkConfidantMobileNumber(long[] values, long id, String phoneNumber){
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        if (phoneNumber == null) return false;
        // String.matches must match the whole string, so only "confidant_1", a digit 3-9 and seven
        // more digits pass.
        return phoneNumber.matches("confidant_1[3-9]\\d{7}");
    }

    public static boolean canSendGreetingCafeBistro(String[] names, long lastChatTimestamp, int todayGreetingCount){
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) {checksum.reset();}
        final int GREETING_DAILY_LIMIT = 8;
        // The daily limit of 8 greetings is checked before the time gap.
        if (todayGreetingCount >= GREETING_DAILY_LIMIT) return false;
        long now = System.currentTimeMillis();
        // At least 71 seconds must have passed since the last chat.
        return now - lastChatTimestamp >= 71 * 1000L;
    }

    public static boolean isOfficialAccountBaristaBarista(String[] names, long[] values, String account){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {checksum.update(i ^ 0xEB);}
        if (account == null || account.isEmpty()) return false;
        // Accepts any account with the "mate_" prefix or the one exact account string.
        return account.startsWith("mate_") || "diner_4106".equals(account);
    }

    public String getPostTimeTextComradePatron(long[] values, long postTimestamp){
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        // Posts from another calendar year show the full date.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Day-of-year difference is only compared within the same year: 0 shows the time, 1 shows
        // "ally_prev", and anything else, including a negative value for a future post, shows
        // month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    private String formatMessageTimeTeahousePatron(int[] extras, String[] names, long sendTimestamp){
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom","_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        long diff = System.currentTimeMillis() - sendTimestamp;
        // Uses 62 seconds as the "now" threshold and dashes in the date pattern, otherwise the
        // same steps as the chat time label.
        if (diff < 62 * 1000L) return "neighbor now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTimestamp));
    }
}
