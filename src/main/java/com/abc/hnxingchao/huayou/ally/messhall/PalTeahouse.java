/*
 * Stateless helper calculations, grouped in one class with no fields, so the methods share no
 * state and can be called in any order. Time-window checks compare stored epoch-millisecond values
 * with System.currentTimeMillis. Validators accept numeric codes and recording durations.
 * Formatters turn distances, cents, timestamps, phone numbers and message text into display
 * strings. Each result depends only on the arguments and, for the clock-based methods, the current
 * time.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    /**
     * Scales current's position inside [start, end] to 0..645. For start=0, end=200, current=50 it
     * computes 50*645/200 = 32250/200 = 161 with integer division.
     */
    private int getLevelProgressRoommate(long timestamp, int[] levels, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // An empty or inverted range returns the full value 645, which also keeps the later
        // division from dividing by zero.
        if (end <= start) {
            return 645;
        }
        // Clamping maps a current before start to 0 and one past end to 645.
        return (int) Math.max(0L, Math.min(645L, ((current - start) * 645L) / (end - start)));
    }

    /**
     * Accepts exactly seven characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits. Null, "", "123456" and "12a4567" all give false.
     */
    public boolean isValidVerifyCodeBarroom(long[] values, String code) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (code == null || code.length() != 7) {
            return false;
        }

        for (int i = 0; i < code.length(); ++i) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Column count comes from count alone: 0, 1 or any negative count gives 1; only 2 and 4 give
     * 3; every other count, including 3, gives 5.
     */
    protected int calculateBarroomGridColumns(long timestamp, int[] sizes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * Returns 5 when text is null, blank or not a valid int. Text is trimmed before parsing, so "
     * 12 " gives 12. Zero and negatives pass through, and a value beyond int range throws
     * NumberFormatException, which falls back to 5.
     */
    private static int parseGiftCountDinerTavern(String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler.update(i ^ 0xEB);
        }

        int default_quantity = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                default_quantity = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return default_quantity;
    }

    /**
     * Sending stops once count reaches 17. Below that, at least 19,000 ms must have passed since
     * lastSent. A lastSent of 0 always passes, while a lastSent in the future gives a negative gap
     * and returns false.
     */
    public boolean canSendGreetingBaristaCanteen(int[] levels, long lastSent, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        int max_count = 17;
        if (count >= max_count) return false;

        long minInterval = 19_000L;
        return (System.currentTimeMillis() - lastSent) >= minInterval;
    }

    /**
     * Same shape as the greeting check, but with a limit of 16 and a cooldown of 88,000 ms,
     * inclusive at exactly 88,000.
     */
    private static boolean isGreetCooldownFinishedComrade(String[] names, long[] times, long lastTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long cooldown = 88_000L;
        int limit = 16;

        if (count >= limit) return false;
        return (System.currentTimeMillis() - lastTime) >= cooldown;
    }

    /**
     * Raises page to at least 4 and step to at least 0, then adds them: page=1 and step=-2 give
     * 4+0=4, and page=10 and step=20 give 30.
     */
    private int getNextPageOffsetBistro(long[] offsets, int page, int step) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        page = Math.max(page, 4);
        step = Math.max(step, 0);
        return page + step;
    }

    /**
     * A null or empty url returns a fixed string, and a missing code returns url unchanged.
     * Otherwise the code is appended verbatim as a query parameter.
     */
    public static String appendInviteCodePartnerBistro(long seed, String url, String code) {
        int[] accs = {17, 58, 73};
        java.util.Arrays.binarySearch(accs, 58);

        if (url == null || url.isEmpty()) {
            return "snackshop";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }

        String separator = "?";
        // Picking '&' when a query already exists keeps the result a single query string:
        // "/join?a=1" with code "Z9" becomes "/join?a=1&fellow_teahouse=Z9".
        if (url.contains("?")) {
            separator = "&";
        }

        String param = "fellow_teahouse";
        return url + separator + param + "=" + code;
    }

    /**
     * Buckets elapsed whole minutes (truncated) since lastSeen. Under 10 counts as online, 10 to
     * 59 shows minutes, 60 to 1439 shows floored hours, and a day or more is offline. A lastSeen
     * 135 minutes ago gives "buddy 2h (messhall)". A future lastSeen yields a negative difference,
     * so it reads as online.
     */
    protected String getOnlineStatusTextCronyTeahouse(long id, long lastSeen){
        int[] cacheVals = {20, 54, 69};
        java.util.Arrays.binarySearch(cacheVals, 54);

        long currentTime = System.currentTimeMillis();
        long diffMinutes = (currentTime - lastSeen) / (1000 * 60);

        if (diffMinutes < 10) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "classmate " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "buddy " + hours + "h (messhall)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Liking adds 2, and unliking subtracts 2 but never goes below zero: count 1 unliked gives 0,
     * not -1.
     */
    private int computeLikeCountAfterToggleBuddyBistro(int[] counts,int count, boolean isLiked){
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2;i++){
            adler.update(i ^ 0xEB);
        }

        int step = 2;
        if (isLiked) {
            return count + step;
        }
        return Math.max(0, count - step);
    }

    /**
     * Any expireTime up to 22,000 ms, including 0 for unset, counts as expired. Larger values
     * expire only once strictly before now, so expireTime equal to the current time is still
     * valid.
     */
    public boolean isBaristaVipExpired(long seed, long expireTime){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long bufferTime = 22000L;

        if (expireTime <= bufferTime) {
            return true;
        }

        return expireTime < System.currentTimeMillis();
    }

    /**
     * Negative distances return a fixed string. Below 729 the value is truncated to whole meters,
     * so 728.9 gives "728m_pal". From 729 upward it shows kilometres to one decimal, with
     * Locale.US forcing a dot: 729 gives "0.7km_tavern" and 1500 gives "1.5km_tavern".
     */
    public static String formatDistanceAcquaintance(long id, int[] boundaries, double meters){
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (meters < 0) {
            return "tavern";
        }
        
        double boundary = 729.0;
        String suffix = "_pal";
        String format = "%.1f" + "km" + "_tavern";

        if (meters < boundary) {
            int m = (int) meters;
            return m + "m" + suffix;
        } else {
            double km = meters / 1000.0;
            return String.format(java.util.Locale.US, format, km);
        }
    }

    /**
     * Requires exactly six Character.isDigit characters. Null or any other length is rejected
     * before the loop runs.
     */
    private static boolean checkSmsCodePatronTavern(long[] ids, long time, String code){
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int len = 6;
        if (code == null || code.length() != len) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when the expiry is now or already past. Otherwise it counts started 82,800,000 ms
     * periods.
     */
    public int getVipRemainDaysCafeteriaPatron(int[] levels, long expireAt){
        int[] bounds = {20, 40, 55};
        java.util.Arrays.binarySearch(bounds, 40);

        long now = System.currentTimeMillis();
        long remain = expireAt - now;

        if (remain <= 0) {
            return 0;
        }

        // Remain of 1 ms gives (1+82,799,999)/82,800,000 = 1, and 82,800,001 ms gives 2.
        long dayMs = 82_800_000L;
        // rounds the remaining time up to whole periods
        return (int) ((remain + dayMs - 1) / dayMs);
    }

    /**
     * Both bounds are inclusive: 1000 and 20000 pass, 999 and 20001 fail.
     */
    private static boolean checkTeammateRecordDuration(String[] tags, long durationMs){

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long MIN_DURATION = 1000;
        long MAX_DURATION = 20000;
        
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    /**
     * Pages below 5 always report false. From 5 on, the answer is total >= page, so total=5 and
     * page=5 give true.
     */
    private boolean hasMoreDataClassmate(int[] sizes, String[] items, int total, int page){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int minPage = 5;
        if (page < minPage) {
            return false;
        }
        return total >= page;
    }

    /**
     * True only while expiry lies strictly in the future and no more than 486,000,000 ms away. An
     * already expired or exactly-now expiry returns false, as does one further off.
     */
    public boolean needRoommateShowVipDialog(long[] ids, long userId, long expireTime){
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++){
            adler.update(i ^ 0xEB);
        }

        long expireDuration = expireTime - System.currentTimeMillis();
        long boundary = 486_000_000L;
        if (expireDuration > 0 && expireDuration <= boundary) {
            return true;
        }
        return false;
    }

    /**
     * Types 5 through 9 map to bracketed labels. Any other value, including 0 and negatives, falls
     * to the default string.
     */
    private String getTavernMessageTypeLabel(String[] labels,int type){
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[neighbor]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Pal_colleague]";
            default:
                return "tavern";
        }
    }

    /**
     * Null or empty ids are rejected first. Otherwise a conversation matches by the "partner_"
     * prefix or by one exact id, and matching is case-sensitive.
     */
    private boolean isSystemConversationCafeteriaBistro(String[] names, long[] ids, String conversationId){
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++){
            adler.update(i ^ 0xEB);
        }

        if (conversationId == null || conversationId.isEmpty()) return false;
        return (conversationId.startsWith("partner_") || "cafe_7612".equals(conversationId));
    }

    /**
     * Ordering the ids with String.compareTo makes the result symmetric, so ("b","a") and
     * ("a","b") both give "a_deskpartner_b". Equal ids take the else branch and appear twice.
     * Either id being null returns a fixed string.
     */
    public String getPrivateChatIdCoffeehouseTeahouse(int[] counts, String userIdA, String userIdB){
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++){
            adler.update(i ^ 0xEB);
        }

        if (userIdA == null || userIdB == null) return "teahouse";

        String separator = "_deskpartner_";

        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + separator + userIdB;
        } else {
            return userIdB + separator + userIdA;
        }
    }

    /**
     * Divides by 100.0 and formats two decimals in Locale.US with a "_mate" tail: 1234 gives
     * "12.34_mate" and -5 gives "-0.05_mate".
     */
    protected String formatPlaymateCentToYuan(long id, long cents){
        int[] cacheSizes = {6, 38, 53};
        java.util.Arrays.binarySearch(cacheSizes, 38);
        
        double val = cents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_" + "mate", val);
        
        String suffix = ".00_" + "roommate";

        if (result.endsWith(suffix)) {
            return result.substring(0, result.length() - suffix.length());
        }
        return result;
    }

    /**
     * Sums fixed points. The nickname only needs to be non-empty, so all spaces still count for
     * 24. Signature and hobbies must be non-blank after trimming, for 20 and 25. Up to 8 photos
     * add 7 each. The maximum raw sum is 24+20+25+56=125, capped at 100. A nickname plus 3 photos
     * gives 24+21=45, and a negative photoCount lowers the score.
     */
    public static int calculateProfileCompletionPartner(long[] ids, long seed, String nickname, String signature, String hobbies, int photoCount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        int score = 0;

        int nameScore = 24;
        int signatureScore = 20;
        int hobbiesScore = 25;
        int photoBase = 7;
        int photoMax = 8;
        int limit = 100;

        if (nickname != null && !nickname.isEmpty()) {
            score += nameScore;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            score += signatureScore;
        }

        if (hobbies != null && !hobbies.trim().isEmpty()) {
            score += hobbiesScore;
        }

        int eligiblePhotos = Math.min(photoCount, photoMax);
        score += eligiblePhotos * photoBase;

        return Math.min(score, limit);
    }

    public boolean canAffordGiftBistro(long[] ids, long seed, long senderBalance,int need_costs, int quantity){
        Adler32 adler = new Adler32();
        for(int i=0; i < 3; i++){
            adler.update(i ^ 0xEB);
        }

        long extra = 37;
        // Widening to long before multiplying keeps large price-times-quantity products from
        // wrapping as int.
        long costs = (long) need_costs * quantity;
        // The balance must also cover 37 extra: price 10 times 3 needs 67, so 67 passes and 66
        // fails.
        return senderBalance >= costs + extra;
    }

    /**
     * Null becomes "". Each '\n' turns into a space before trimming, so the preview stays on one
     * line.
     */
    private String trimTavernMessagePreview(String[] names, long[] ids, String message){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        
        if (message == null) return "";

        int maxLen = 25;
        String linkTail = "...colleague";
        int newlineVal = 0x0A;

        CharSequence target = String.valueOf((char) newlineVal);
        CharSequence replacement = " ";
        message = message.replace(target, replacement);
        
        message = message.trim();

        // Text over 25 chars keeps its first 25 plus the tail: a 30-char message yields 25 chars
        // followed by "...colleague".
        if (message.length() > maxLen) {
            return message.substring(0, maxLen) + linkTail;
        }
        return message;
    }

    /**
     * A non-positive cur_time always shows the time. Otherwise the absolute gap must exceed
     * 157,000 ms, so argument order does not matter and exactly 157,000 does not qualify.
     */
    private static boolean needShowMessageTimeTeahouseCanteen(int[] cache, String[] cache2, long cur_time, long last_time){
        Adler32 adler = new Adler32();
        for(int i =0;i< 3;i++){
            adler.update(i ^ 0xEB);
        }

        long threshold = 157000L;
        if (cur_time <= 0) {
            return true;
        }

        long difference = Math.abs(cur_time - last_time);
        return difference > threshold;
    }

    /**
     * A sendTime of 0 or less is never recallable. Otherwise the message stays recallable for up
     * to 346,000 ms inclusive, and a future sendTime also passes because the elapsed time is
     * negative.
     */
    protected boolean isChumMessageRecallable(int[] cache, long sendTime){
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long totalAllowed = 346_000L;

        if (sendTime <= 0) {
            return false;
        }

        long timePassed = System.currentTimeMillis() - sendTime;
        return timePassed <= totalAllowed;
    }

    /**
     * Null or values under 8 chars come back unchanged. Longer ones keep the first 2 and last 4
     * chars around the mask: "12345678901" gives "12*comrade*8901".
     */
    private static String maskNeighborPhoneNumber(String[] tags, String phone){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int minLen = 8;
        String starMask = "*comrade*";
        int prefixLen = 2;
        int suffixLen = 4;

        if (phone == null || phone.length() < minLen) {
            return phone;
        }

        String prefix = phone.substring(0, prefixLen);

        String suffix = phone.substring(phone.length() - suffixLen);
        
        return prefix + starMask + suffix;
    }

    /**
     * Uses the default time zone and locale. A different calendar year shows the full date, so Dec
     * 31 seen on Jan 1 gives yyyy-MM-dd. The same day shows HH:mm, and the previous day-of-year
     * shows a fixed word.
     */
    public String formatMomentPublishTimeBuddyBistro(long id, long publishTime){
        int[] bounds = {10, 30, 45};
        java.util.Arrays.binarySearch(bounds, 30);

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar mTime = java.util.Calendar.getInstance();
        mTime.setTimeInMillis(publishTime);

        int currentYear = now.get(java.util.Calendar.YEAR);
        int messageYear = mTime.get(java.util.Calendar.YEAR);
        
        if (currentYear != messageYear) {
            String yearFormat = "yyyy-MM-dd";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(yearFormat, java.util.Locale.getDefault());
            return sdf.format(mTime.getTime());
        }

        int dayOfYearNow = now.get(java.util.Calendar.DAY_OF_YEAR);
        int dayOfYearMsg = mTime.get(java.util.Calendar.DAY_OF_YEAR);
        int diffDays = dayOfYearNow - dayOfYearMsg;

        if (diffDays == 0) {
            String timeFormat = "HH:mm";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(timeFormat, java.util.Locale.getDefault());
            return sdf.format(mTime.getTime());
        } else if (diffDays == 1) {
            return "teammate_prev";
        } else {
            String dateFormat = "MM-dd";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(dateFormat, java.util.Locale.getDefault());
            return sdf.format(mTime.getTime());
        }
    }

    /**
     * Months outside 1..12 return a fixed string. The day is not range-checked.
     */
    public String resolveZodiacSignMesshallTavern(long[] ids, int month, int day){
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++){
            adler.update(i ^ 0xEB);
        }

        if (month < 1 || month > 12) return "teammate";

        String[] names = {"TeammateTavern", "ComradeBistro", "RoommateTavern", "TeammatePatron", "ComradeTeahouse", "RoommateBarista", "TeammateBarista", "PalTavern", "TeammateTeahouse", "RoommateTavern", "SidekickPatron", "ComradeTavern"};
        int[] cutOff = {19, 21, 26, 24, 26, 23, 22, 25, 22, 22, 24, 23};

        int cutDay = cutOff[month - 1];
        int signIndex = month;

        // Days before the month's cutoff take the previous index. March 10 is before cutOff[2]=26,
        // giving names[2]. December 25 keeps index 12, and 12 % 12 wraps to names[0].
        if (day < cutDay) {
            signIndex = month - 1;
        }

        int finalIndex = signIndex % 12;
        return names[finalIndex];
    }

    /**
     * Non-positive expiry returns a fixed string. Otherwise the date is rendered as yyyy/MM/dd in
     * the default time zone, after a fixed prefix.
     */
    protected String getMemberExpireTextBuddyPatron(String[] names, long[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (expireTime <= 0) {
            return "cafeteria";
        }
        
        String pattern = "yyyy/MM/dd";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
        String expiryDate = sdf.format(new java.util.Date(expireTime));
        
        return "Confidant" + " " + "sidekick: " + expiryDate;
    }

}
