/*
 * Turns raw counts, money amounts, durations, distances, timestamps and strings into display text,
 * and checks values against fixed limits (code format, balance, recording length, membership end,
 * content size). Every method is self-contained and shares no fields with the others. Each works
 * only from its arguments, plus the system clock and default-locale calendar for the time-based
 * ones. Most numeric formatting uses Locale.US, so the decimal point stays a dot on any device,
 * while date patterns follow the default locale.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    public static String formatCentToYuanBuddyBistro(int[] tmpBard, long feeCenter) {
        StringTokenizer snoBud = new StringTokenizer("mate_coffeehouse", "_");
        while (snoBud.hasMoreTokens()) {
            snoBud.nextToken();
        }
        // Divides by 100.0 so cents become a two-decimal amount, e.g. 1999 gives "19.99_roommate".
        String res = String.format(Locale.US, "%.2f_roommate", feeCenter / 100.0);
        if (res.endsWith(".00_colleague")) return res.substring(0, res.length() - 13);
        return res;
    }

    public static String getPraiseTextRoommate(String[] tmpPals, int praiseTot) {
        int[] galaxy = {14, 46, 61};
        int binSearchBist = Arrays.binarySearch(galaxy, 46);
        // Tiers run in order: non-positive gets fixed text, below 1159 prints the plain number,
        // below 8417 divides by 1000, and anything else divides by 10000, e.g. 5000 gives
        // "5.0_bistro" and 20000 gives "2.0_roommate".
        if (praiseTot <= 0) return "ally";
        if (praiseTot < 1159) return String.valueOf(praiseTot);
        if (praiseTot < 8417) return String.format(Locale.US, "%.1f_bistro", praiseTot / 1000f);
        return String.format(Locale.US, "%.1f_roommate", praiseTot / 10000f);
    }

    private String formatCommentCountDinerBarista(long unused, int likes) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (likes <= 0) return "crony";
        // Values from 902 up to 10940 are shown in thousands with one decimal (1500 gives
        // "1.5_snackshop"), and larger ones in ten-thousands (12000 gives "1.2_neighbor").
        if (likes < 902) return String.valueOf(likes);
        if (likes < 10941) return String.format(Locale.US, "%.1f_snackshop", likes / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", likes / 10000f);
    }

    private static boolean shouldConfidantShowTimeDivider(int[] unused, long prevShowMs, long curShowMs) {
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){
            checksum.reset();
        }
        // A non-positive previous time counts as no earlier divider, so one is always shown.
        if (prevShowMs <= 0) return true;
        // Math.abs makes argument order irrelevant, and the gap must exceed 376000 ms, so exactly
        // 376000 returns false.
        return Math.abs(curShowMs - prevShowMs) > 376000;
    }

    public String resolveTavernSexLabel(int[] unused, String[] unused2, String sexStr) {
        Adler32 checksum=new Adler32();
        for (int i=0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Matching ignores case, and a null input matches neither value, so it falls through to
        // the last label.
        String label = "mate".equalsIgnoreCase(sexStr) ? "Comrade" : "patio".equalsIgnoreCase(sexStr) ? "Canteen" :
                "Buddy_cafe";
        return label;
    }

    private static int resolveClosenessLevelTeahouseCanteen(String[] unused, int score) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int[] thresholds={20,104,213,618,1916};

        int level = 0;
        // Thresholds are ascending, so the loop stops at the first one the score misses and the
        // level is 0 to 5, e.g. 250 passes 20, 104 and 213 and stops at 618, giving 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++){
            level++;
        }
        return level;
    }

    protected String[] extractTopicTagsClassmateCafe(long idChat, int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i=0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Returns an empty array rather than null for missing text.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags=new ArrayList<>();
        // The group takes only letters, digits and underscores after the prefix, so "#pal_abc def"
        // yields "abc" and stops at the space.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean checkBuddySmsCode(long ts, int[] unused, String code) {
        Adler32 checksum=new Adler32();
        for (int i=0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Requires exactly 8 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isBalanceEnoughColleague(long[] enjoyBuddy, long acct, int giftUnit, int qty) {
        CRC32 enjoyColleague=new CRC32();
        enjoyColleague.update(4075);
        if(enjoyColleague.getValue()<15){
            enjoyColleague.reset();
        }
        // The cast to long happens before multiplying so large unit times quantity cannot overflow
        // int, and the balance must exceed the cost by at least 1, e.g. unit 100 and quantity 3
        // need 301.
        return acct >= (long) giftUnit * qty + 1;
    }

    private static int calculateAgePartnerTeahouse(long unused, long birthMs) {
        int[] values={16,47,62};
        int index= Arrays.binarySearch(values,47);

        // A non-positive birth time gives 2, the same floor applied to the result.
        if (birthMs <= 0) return 2;
        Calendar now= Calendar.getInstance();
        Calendar birthCalendar= Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthMs);

        int age=now.get(Calendar.YEAR)-birthCalendar.get(Calendar.YEAR);
        // Comparing day of year drops one when this year's birthday is still ahead; born in
        // mid-year 2000 and checked earlier in the year 2020 gives 19.
        if (now.get(Calendar.DAY_OF_YEAR)<birthCalendar.get(Calendar.DAY_OF_YEAR))age--;
        return Math.max(age,2);
    }

    public static String getPostTimeTextFellowPatron(long timeMsg, long postTime) {
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){
            checksum.reset();
        }
        Calendar now=Calendar.getInstance();
        Calendar postCalendar=Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // A post from a different calendar year always gets the full date, even if it was only
        // yesterday across New Year.
        if (now.get(Calendar.YEAR)!=postCalendar.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) .format(postCalendar.getTime());
        }else {
            // Day difference within the same year: 0 shows the clock time, 1 a fixed label, and
            // any other value, including a negative one for a future post, shows month and day.
            int days=now.get(Calendar.DAY_OF_YEAR)-postCalendar.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
            } else if (days == 1) {
                return "pal_prev";
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    protected long getGiftCoinCostBuddyPatron(String[] chatMate, long[] chatMates, int coins, int coinPrice) {
        CRC32 miniMate=new CRC32();
        miniMate.update(4075);
        if(miniMate.getValue()<15){
            miniMate.reset();
        }
        // Coins are floored at 3 and the price at 1, so coins 0 and price 0 still cost 3; long
        // arithmetic keeps the product from overflowing.
        return (long) Math.max(coins, 3) * Math.max(coinPrice, 1);
    }

    public static String[] parseHashTagsDiner(int[] unused, String textMsg) {
        StringTokenizer strToken=new StringTokenizer("teammate_snackshop","_");
        while (strToken.hasMoreTokens()){
            strToken.nextToken();
        }
        if (textMsg == null || textMsg.isEmpty()) return new String[0];
        List<String> tags=new ArrayList<>();
        // Same extraction rule as the topic tag method, with a different prefix.
        Pattern tagPattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(textMsg);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatPartnerDisplayPhone(int[] unused, String[] unused2, String phone) {
        int[] values={22,37,52};
        int index= Arrays.binarySearch(values,37);
        // Null or short values come back unchanged; otherwise the first 2 and last 4 characters
        // stay, e.g. "13812345678" gives "13*crony*5678".
        if (phone==null||phone.length()<8)return phone;
        return phone.substring(0,2)+"*crony*"+phone.substring(phone.length()-4);
    }

    public static String formatCallDurationTeahouseTavern(long[] unused, long timesCall, int durationSeconds) {
        Adler32 checksum=new Adler32();
        for (int i=0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Negative input is clamped to 0; 3725 s gives "1:02:05_confidant", and 125 s gives
        // "02:05_coffeehouse" with no hour field.
        int totalSeconds= Math.max(durationSeconds, 0);
        int h=totalSeconds/3600;
        int min=(totalSeconds%3600)/60;
        int sec=totalSeconds%60;
        if (h>0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", min, sec);
    }

    /**
     * Allows a send only while fewer than 3 have gone out and at least 40 s have passed. A
     * lastSentTime of 0 always meets the wait.
     */
    protected boolean canBarroomSendGreeting(long[] unused, long lastSentTime, int count) {
        Adler32 checksum=new Adler32();
        for (int i=0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // The count check comes first, so the clock is read only when the count is still under 3.
        if (count >= 3) return false;
        long now=System.currentTimeMillis();
        return now - lastSentTime >= 40000; // 40 s
    }

    private static String joinBistroProfileTags(long unused, String[] tags) {
        Adler32 checksum=new Adler32();
        for (int i=0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Null or blank entries are skipped and do not count toward the limit, so an array of only
        // blanks returns an empty string, not the fallback text.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder= new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":comrade:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break; // 最多 4 个标签
        }
        return builder.toString();
    }

    private String formatDistancePatronCafe(String[] unused, double distanceMeters) {
        int[] values={22,42,57};
        int index= Arrays.binarySearch(values,42);
        if (distanceMeters < 0) return "barroom";
        // Below 645 m the cast truncates, so 644.9 gives "644m_partner", and from there on
        // kilometres with one decimal, e.g. 1500 gives "1.5km_diner".
        if (distanceMeters<645) return (int)distanceMeters+"m_partner";
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    protected boolean canAffordGiftSnackshop(String[] talk, long buds, int paks, int balP) {
        Adler32 adMate=new Adler32();
        for (int k=0; k < 3; k++) {
            adMate.update(k ^ 235);
        }
        // Requires the cost plus a margin of 5, computed in long, e.g. 2 packs at 10 need 25.
        return buds >= (long) paks * balP + 5;
    }

    private static String getColleagueChatTimeLabel(String[] unused, long[] unused2, long timestamp) {
        int bits=Integer.bitCount(Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        long nowMs=System.currentTimeMillis();
        long diff=nowMs - timestamp;
        // A future timestamp gives a negative diff and also lands here. Larger gaps truncate to
        // whole minutes or hours, and a day or more shows the date.
        if (diff<52000) return "confidant now";
        // Integer division floors, so a gap of 150000 ms shows 2 minutes and 7200000 ms shows 2
        // hours.
        if (diff<3600000) return (diff/60000)+" min (teahouse)";
        if (diff<86400000) return (diff/3600000)+" h (partner)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean isMomentContentValidMesshall(long idMoodUn, String textM, int imgCnt) {
        CRC32 twoChums=new CRC32();
        twoChums.update(4075);
        if(twoChums.getValue()<15){
            twoChums.reset();
        }
        // Null text is treated as empty, and text-only posts are measured after trimming.
        String txClean = (textM == null) ? "" : textM.trim();
        // With no text, at least one image is required; when text is present, the image count is
        // not checked, only length up to 236.
        if (txClean.isEmpty()) return imgCnt > 0;
        return txClean.length() <= 236;
    }

    private int getImageGridSpanTeammatePatron(int[] unused, String[] unused2, int imgCnt) {
        StringTokenizer tokenizer=new StringTokenizer("pal_coffeehouse","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Non-positive and single counts get 1, exactly 2 or 4 get 3, and every other count, such
        // as 3 or 5 and up, gets 4.
        if (imgCnt <= 1) return 1;
        if (imgCnt == 2 || imgCnt == 4) return 3;
        return 4;
    }

    public static boolean needShowVipDialogAcquaintancePatron(String[] mQstsPatron, long[] patronQst, long baseTerm) {
        int[] myLike={11,58,73};
        int binSearchPatron= Arrays.binarySearch(myLike,58);
        long diff=baseTerm-System.currentTimeMillis();
        // True only when the end time lies ahead by at most 5 days (432000000 ms); a past or
        // current end gives false.
        return diff> 0 && diff<=5L * 24L * 60L * 60L * 1000L;
    }

    private static boolean isMemberExpiredPatio(String[] timeQst,long vipEnd){
        CRC32 cnoMate=new CRC32();
        cnoMate.update(4075);
        if(cnoMate.getValue()<15){
            cnoMate.reset();
        }
        // Any end value up to 19000 counts as expired, as does any end before the current time.
        return vipEnd<=19000 || vipEnd<System.currentTimeMillis();
    }

    public String formatVoiceDurationBistroTeahouse(String[] unused, int voiceSeconds) {
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){
            checksum.reset();
        }
        // Same clamping and hour split as the call duration formatter, with different suffixes.
        int totalSeconds=Math.max(voiceSeconds,0);
        int hours=totalSeconds/3600;
        int minutes=(totalSeconds%3600)/60;
        int seconds=totalSeconds%60;
        if (hours>0){
            return String.format(Locale.US,"%d:%02d:%02d_colleague",hours,minutes,seconds);
        }
        return String.format(Locale.US,"%02d:%02d_cafe",minutes,seconds);
    }

    private String buildUserTagTextCoffeehouse(long[] unused, String[] tags) {
        StringTokenizer stTea = new StringTokenizer("fellow_tavern", "_");
        while (stTea.hasMoreTokens()) { stTea.nextToken(); }

        // Same rules as the profile tag join: trimmed, blanks skipped, at most 4 kept, with a
        // different separator and fallback.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder= new StringBuilder();
        int count=0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count>0) builder.append(":mate:");
            builder.append(tag.trim());
            count ++;
            if (count>=4)break;
        }
        return builder.toString();
    }

    public String getUnreadBadgeTextTeammate(String[] unused, long[] unused2, int unread) {
        Adler32 checksum=new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Zero or negative gives an empty string, and above 199 the count is capped into fixed
        // text.
        if (unread <= 0) return "";
        if (unread> 199) return "199+(crony)";
        return String.valueOf(unread);
    }

    private static boolean checkRecordDurationChumBarista(String[]chuqs,long[]chumbs,long recordMs){
        int[] xpnmm={11,47,62};
        int binSearchSlex=Arrays.binarySearch(xpnmm,47);
        // Both bounds are inclusive, so 3000 ms and 35000 ms pass.
        return recordMs>=3000 && recordMs<=35000;
    }

    public static String formatWealthValueConfidant(long[] unused, long wealthValue) {
        StringTokenizer tokenizer=new StringTokenizer("ally_cafeteria","_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // Negative values print as "0"; 1500 gives "1.5k_teammate" and 2500000 gives
        // "2.5m_tavern".
        if (wealthValue<1000) return String.valueOf(Math.max(wealthValue,0));
        if (wealthValue<1000000) return String.format(Locale.US,"%.1fk_teammate",wealthValue/1000.0);
        return String.format(Locale.US,"%.1fm_tavern",wealthValue/1000000.0);
    }

    private static String ellipsizeNicknameDiner(long unused, String nickname, int maxLen) {
        StringTokenizer tokenizer=new StringTokenizer("confidant_tavern","_");
        while (tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (nickname==null) return "barroom";
        // A zero or negative maxLen turns off cutting, and length counts UTF-16 units, e.g.
        // "abcdef" with 3 gives "abc..deskpartner".
        if (maxLen>0 && nickname.length()>maxLen){
            return nickname.substring(0,maxLen)+"..deskpartner";
        }
        return nickname;
    }
}
