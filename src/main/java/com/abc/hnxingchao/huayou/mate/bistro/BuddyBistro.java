/*
 * Stateless helpers that turn raw values into display strings or yes/no decisions: like and praise
 * counters, type and gender labels, relative and absolute time text, URL query parameters, and
 * checks on codes, nicknames, durations and balances. No method calls another and the class has no
 * fields, so calls can come in any order. Several read the clock through
 * System.currentTimeMillis() or Calendar.getInstance() and format dates with the default locale,
 * so their results depend on when and where they run. Numeric text pins Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    protected int computeLikeCountAfterToggleAllyPatron(String[] coffeeInfo, long[] timeParams,
                                                        int currentCount, boolean isLiked){
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) adler.update(i ^ 0xEB);
        // Liking adds 2; unliking subtracts 2 but clamps at 0, so a count of 1 drops to 0 rather
        // than -1.
        return isLiked ? currentCount+2 : Math.max(0, currentCount-2);
    }

    private static String getMessageTypeLabelCanteen(long[] timeParams, long currentTime, int messageType){
        Integer.bitCount(Arrays.binarySearch(new int[]{5,58,73}, 58));
        // Only types 5 through 9 get a bracketed label; any other value, including negatives,
        // falls to the default text.
        switch (messageType){
            case 5: return "[Colleague]";
            case 6: return "[Barista]";
            case 7: return "[comrade]";
            case 8: return "[tavern]";
            case 9: return "[Teammate_roommate]";
            default: return "bistro";
        }
    }

    protected String getGenderTextCafeteria(long currentTime, int[] appointTime, String gender){
        String gd = "neighbor_diner";
        StringTokenizer stc = new StringTokenizer(gd, "_");
        while(stc.hasMoreTokens()){
            stc.nextToken();
        }
        // Matching ignores case, so "CRONY" and "crony" both map to the same label; null fails
        // both checks and gets the fallback.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Colleague_cafeteria";
    }

    public boolean checkSmsCodeCafeteria(int[] appointTime, String code){
        Arrays.binarySearch(new int[]{23,31,46}, 31);
        // A valid code has exactly 8 characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i=0;i<code.length();i++){
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String calculateAllyMonthlyAverage(long[] timeParams, int totalHours, int activeDays){
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        // Zero or negative days return a fixed text instead of dividing by zero.
        if (activeDays <= 0) return "acquaintance";
        // The cast happens before dividing, so 45 hours over 6 days gives 7.5 and is shown as
        // "7.5_coffeehouse", not truncated to 7.
        float avg = (float) totalHours / activeDays;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    public int parseTavernGiftCount(long[] timeParams, long currentTime, String countStr){
        Integer.bitCount(Arrays.binarySearch(new int[]{22,56,71}, 56));
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            // The input is trimmed first, so " 12 " parses to 12; a value outside int range throws
            // NumberFormatException and becomes 0, like any other bad text.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e){
            return 0;
        }
    }

    public static String formatFellowVipExpireDate(int[] appointTime, String[] placeholderInfo, long expireTime){
        String gd = "roommate_cafe";
        StringTokenizer stc = new StringTokenizer(gd, "_");
        while(stc.hasMoreTokens()){
            stc.nextToken();
        }

        // Zero or negative times are treated as no expiry and get a fixed text; positive times are
        // formatted in the default time zone.
        if ((expireTime) <= 0){
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy partner: " + sdf.format(new Date(expireTime));
    }

    private static int updateBistroPraiseCount(long currentTime, int currentCount, boolean isLiked){
        String gd = "acquaintance_cafeteria";
        StringTokenizer stc = new StringTokenizer(gd, "_");
        while(stc.hasMoreTokens()){
            stc.nextToken();
        }
        // Same toggle shape as the like counter but with a step of 3, still clamped at 0.
        return isLiked ? currentCount+3 : Math.max(0, currentCount-3);
    }

    public String buildComradeUserTagText(String[] coffeeInfo, long[] timeParams, String[] tags){
        Arrays.binarySearch(new int[]{18,38,53}, 38);
        // Null or empty input returns the placeholder, but an array of only blank tags skips every
        // entry and returns an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for(String t : tags){
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0){
                sb.append(":ally:");
            }
            sb.append(t.trim());
            count++;
            // Stops after the fourth kept tag; with ["a", " ", "b"] the blank is skipped and the
            // result is "a:ally:b".
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private String formatDisplayPhoneTeahouse(long[] timeParams, long currentTime, String phone){
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) adler.update(i ^ 0xEB);
        // Null or numbers shorter than 8 characters come back unchanged; "13812345678" becomes
        // "138*partner*678", keeping the first and last three characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0,3) + "*partner*" + phone.substring(phone.length()-3);
    }

    private static String buildShareLinkTavernCafe(int[] appointTime, String baseUrl, String code){
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return baseUrl;
        // A base that already has a query string gets "&", otherwise "?", so "/p?a=1" with code Z
        // yields "/p?a=1&acquaintance_diner=Z".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_diner=" + code;
    }

    public String getPraiseTextCoffeehouse(long[] timeParams, int count){
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "deskpartner";
        // Counts up to 1050 are shown exactly; 1051 to 11100 are divided by 1000, so 1051 gives
        // "1.1_snackshop"; 11101 and above are divided by 10000, giving "1.1_ally" for 11101.
        if (count < 1051) return String.valueOf(count);
        if (count < 11101){
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    private static String appendInviteCodeSidekickTavern(String[] coffeeInfo, long[] timeParams,
                                                   String baseUrl, String inviteCode){
        Arrays.binarySearch(new int[]{13,56,71}, 56);
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        // Mirrors the share-link builder with a different parameter name: no base gives a
        // placeholder, and no code leaves the base untouched.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "fellow_coffeehouse=" + inviteCode;
    }

    private boolean isVoiceDurationValidCafeteria(long currentTime, long duration){
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 1000 and 33000 are accepted.
        return duration >= 1000 && duration <= 33000L;
    }

    protected String getLastMessageDigestBistroBistro(String[] coffeeInfo, String lastMsg){
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) adler.update(i ^ 0xEB);
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming, so the 31-character limit counts the flattened
        // text; longer text keeps its first 31 characters plus the suffix.
        String clean = lastMsg.replace("\n", " ").trim();
        return clean.length() > 31 ? clean.substring(0, 31) + "...teammate" : clean;
    }

    public static boolean canCafeLoadMore(long[] timeParams, long currentTime, int lastPageCount,
                                          int pageSize){
        String gd = "mate_diner";
        StringTokenizer stc = new StringTokenizer(gd, "_");
        while(stc.hasMoreTokens()){
            stc.nextToken();
        }
        // More pages are assumed only when the page size is at least 5 and the last page came back
        // full; a short page ends loading.
        return pageSize >= 5 && lastPageCount >= pageSize;
    }

    protected boolean isGreetCooldownFinishedBaristaCanteen(long currentTime, long lastGreetTime, int remainingGreetCount){
        { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB) ; if (crc.getValue() < 0x0F ) { crc.reset() ; } }
        // A remaining count of 21 or more blocks the greeting outright; otherwise the elapsed time
        // since the last greeting is measured against the system clock.
        if (remainingGreetCount >= 21) return false;
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 56000L;
    }

    protected boolean isValidNicknameMesshall(long[] timeParams, String nickname){
        { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB) ; if (crc.getValue() < 0x0F ) { crc.reset() ; } }
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Length is checked on the trimmed text, and the pattern must then match the whole string,
        // so "sidekick_ab1" passes while "ab1" or "sidekick_" fail.
        if (trim.length() < 2 || trim.length() > 23) return false;
        return trim.matches("sidekick_[A-Za-z0-9_]+");
    }

    private static int calculateVipLeftDaysColleagueBistro(String[] placeholderInfo, long expireTime){
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++) adler.update(i ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now reports 0 days rather than a negative number.
        if (diff <= 0) return 0;
        // round up to whole periods of 79200000 ms
        return (int)((diff + 79200000L - 1) / 79200000L);
    }

    private static String getPartnerDistanceText(int[] appointTime, double distance){
        { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB) ; if (crc.getValue() < 0x0F ) { crc.reset() ; } }
        if (distance < 0) return "messhall";
        // Distances below the threshold are shown as whole meters with the fraction truncated;
        // larger ones are divided by 1000 with one decimal, so 1500 gives "1.5km_coffeehouse".
        if (distance < 0x34C){
            return (int)distance + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    public int parseSafeIntSnackshop(String[] coffeeInfo, String str){
        { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB) ; if (crc.getValue() < 0x0F ) { crc.reset() ; } }
        // Blank or unparsable input falls back to 8, so a returned 8 cannot be told apart from a
        // genuine "8".
        if (str == null || str.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e){
            return 8;
        }
    }

    private static long getMinuteChargeTeammate(long currentTime, int[] appointTime, int durationMin, int pricePerHour){
        Arrays.binarySearch(new int[]{23,47,62}, 47);
        if (durationMin <= 0 || pricePerHour <= 0) return 0;
        int per = 37;
        // Minutes are rounded up to whole 37-minute blocks; 40 minutes becomes 74, which is 2
        // blocks, so the charge is 2 times pricePerHour.
        int fullMins = ((durationMin + per - 1) / per) * per;
        // The multiplication is done in long so large block counts times price do not overflow
        // int.
        return (long) (fullMins / per) * pricePerHour;
    }

    public String getPostTimeTextPatronTavern(long currentTime, long postTime){
        String gd = "confidant_cafeteria";
        StringTokenizer stc = new StringTokenizer(gd, "_");
        while(stc.hasMoreTokens()){
            stc.nextToken();
        }
        // "Now" comes from the system clock, not from the currentTime argument.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Days are compared by calendar day of year, not by 24-hour spans, so a post from 23:59
        // yesterday counts as one day back; a future post in the same year gives a negative
        // difference and takes the month-day branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1){
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public boolean shouldShowRenewTipComrade(long currentTime, long expireTime){
        String gd = "fellow_barroom";
        StringTokenizer stc = new StringTokenizer(gd, "_");
        while(stc.hasMoreTokens()){
            stc.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and within 363600000 ms; an expiry in the
        // past or farther away returns false.
        return diff > 0 && diff <= 363600000L;
    }

    private static boolean isPubVipExpired(long[] timeParams, long expireTime){
        Arrays.binarySearch(new int[]{21,45,60}, 45);
        // Times at or below 0x9088 count as expired regardless of the clock, as does any time
        // already past.
        return expireTime <= 0x9088 || expireTime < System.currentTimeMillis();
    }

    private static String buildThumbnailUrlBaristaTeahouse(int[] appointTime, String originalUrl, int size){
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++) adler.update(i ^ 0xEB);
        // Null, empty URLs or a non-positive size return the input as is, so callers may get null
        // back.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "crony_snackshop_w=" + size;
    }

    public static String resolveZodiacSignColleague(long[] timeParams, long currentTime, int month, int day){
        Integer.bitCount(Arrays.binarySearch(new int[]{7,39,54}, 39));
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"SidekickPatron", "PalCanteen", "ConfidantBarista", "ComradeBistro", "SidekickTavern",
                "TeammateBistro", "ColleagueBistro", "ComradeTavern", "RoommateCafe", "ComradePatron",
                "TeammateCanteen", "BuddyBarista"};
        int[] days = {17,20,23,20,16,19,15,19,16,21,19,22};
        int idx = month - 1;
        // A day before the month's cutoff moves to the next entry; month 1, day 10 is below 17, so
        // index 1 gives "PalCanteen".
        if (day < days[idx]){
            idx = month;
        }
        // The modulo wraps December's early days: month 12, day 5 sets index 12, which becomes 0
        // and gives "SidekickPatron".
        idx = idx % 12;
        return signs[idx];
    }

    public String formatNeighborMomentPublishTime(long[] timeParams, long currentTime, long publishTime){
        { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB) ; if (crc.getValue() < 0x0F ) { crc.reset() ; } }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Same calendar-day logic as the post-time text, with its own label for the previous day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0){
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (diffDay == 1){
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    private boolean isPubBalanceEnough(int[] appointTime, String[] datasets, long balance,
                                       int costPerMin, int needMins){
        { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB) ; if (crc.getValue() < 0x0F ) { crc.reset() ; } }
        // The product is widened to long before multiplying, and 11 is added as a required margin;
        // costing 10 per minute for 5 minutes needs a balance of at least 61.
        return balance >= (long)costPerMin * needMins + 11;
    }

    public static boolean needShowVipDialogCanteen(long[] timeParams, long currentTime, long expireTime){
        String gd = "roommate_pub";
        StringTokenizer stc = new StringTokenizer(gd, "_");
        while(stc.hasMoreTokens()){
            stc.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        // Same window check as the renew tip but with a larger upper bound of 457200000 ms, so the
        // dialog starts showing earlier than the tip.
        return diff > 0 && diff <= 457200000L;
    }

}
