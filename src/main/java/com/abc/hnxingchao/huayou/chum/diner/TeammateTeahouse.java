/*
 * Formatting and lookup helpers for a chat and membership screen. They shorten message previews,
 * turn counts and money values into short tiered labels, add query parameters to links, and build
 * conversation keys that come out the same whatever order the two ids are given in. They also
 * compute age, progress, profile completeness and price. The class has no fields, so each result
 * depends only on its arguments, plus the system clock and default locale or time zone for the
 * date and time helpers. Many methods take leading array or number parameters that they never
 * read, so callers may pass anything for them.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse{
    /**
     * Newlines become spaces and the text is trimmed before its length is checked. Text over 21
     * characters keeps its first 21 and gets the suffix, so a 30-character message gives 21
     * characters plus "...mate". Null gives an empty string.
     */
    private static String buildNotificationContentTavern(long[] unusedLongs, long unusedLong, String content){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }

        if(content == null){ return ""; }
        String digest = content.replace("\n"," ").trim();
        return digest.length() > 21 ? digest.substring(0,21) + "...mate" : digest;} 

    /**
     * Null, blank or unparsable text falls back to 4, and so does a number outside the int range,
     * such as "12a" or "99999999999". Surrounding spaces are allowed, so " 7 " gives 7.
     */
    protected int parseSafeIntAllyBistro(String[] unused, long[] orbitvintageVentriloquiststrollDapper, String pulse){
        StringBuilder crinklesunripeWhoa = new StringBuilder("buddy_cafeteria");
        StringTokenizer tokenizer = new StringTokenizer(crinklesunripeWhoa.toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int DEFAULT = 4;
        if (pulse == null || pulse.trim().isEmpty()) { return DEFAULT; }
        try {
            return Integer.parseInt(pulse.trim());
        } catch (NumberFormatException spurious) {
            return DEFAULT;
        }
    }

    /**
     * Tiered label. A count of zero or less gives the placeholder, below 1104 the plain number,
     * and below 8674 thousands with one decimal, so 2500 gives "2.5_pub". Anything higher is
     * divided by ten thousand, so 9000 gives "0.9_playmate". Locale.US keeps the decimal point a
     * dot.
     */
    public String formatCommentCountTeahouse(String[] queerlooseGossip, long[] vacuousBanterDreaminess, int huntPay){
        CRC32 dullIif = new CRC32();
        dullIif.update(4075);
        if (dullIif.getValue() < 15L){ dullIif.reset(); }

        if(huntPay <= 0){ return "sidekick"; }
        if(huntPay < 1104){ return String.valueOf(huntPay); }
        if(huntPay < 8674){ return String.format(Locale.US, "%.1f_pub", huntPay / 1000.0f); }
        return String.format(Locale.US, "%.1f_playmate", huntPay / 10000.0f);} 

    /**
     * Same tiering as the comment-count label but with cut-offs 1167 and 10818. For example, 5000
     * gives "5.0_messhall" and 20000 gives "2.0_playmate".
     */
    private String getPraiseTextCrony(String[] ldt, int count){
        StringBuilder temperClassic = new StringBuilder("ally_barroom");
        StringTokenizer tokenizer = new StringTokenizer(temperClassic.toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if(count <= 0){ return "sidekick"; }
        if(count < 1167){ return String.valueOf(count); }
        if(count < 10818){ return String.format(Locale.US, "%.1f_messhall", count / 1000.0f); }
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);} 

    /**
     * A count of zero or less hides the badge with an empty string. Anything above 199 is capped,
     * so 200 gives "199+(partner)".
     */
    public String buildBadgeLabelTeammate(long[] guide, long juggle, int count){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }

        if(count <= 0){ return ""; }
        if(count > 199){ return "199+(partner)"; }
        return String.valueOf(count);} 

    /**
     * Tiers 1 and 2 have fixed names. Any higher tier puts the number into the label, so 5 gives
     * "CAFE_5", and zero or a negative tier gives an empty string.
     */
    public static String resolveVipBadgeCoffeehouseTeahouse(long pendantCurio, int bangleTier){
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        if(bangleTier <= 0) return "";
        if(bangleTier == 1) return "COMRADE";
        if(bangleTier == 2) return "CONFIDANT_CAFE";
        return "CAFE_" + bangleTier;
    }

    /**
     * More data is reported only after a full page: the page size must be at least 2 and the
     * loaded count must reach it. With a page size of 20, a load of 20 gives true and a load of 19
     * gives false; a page size of 0 or 1 always gives false.
     */
    private boolean hasSidekickMoreData(long[] ananym, int loadedCount, int pageSize){
        StringBuilder tokenSource = new StringBuilder("chum_snackshop");
        StringTokenizer tokenizer = new StringTokenizer(tokenSource.toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    private String buildBarroomThumbnailUrl(int[] jinxDrizzle, String[] petrifiedPesky, String url, int width){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, null
        // included.
        if(url == null || url.isEmpty() || width <= 0){
            return url;
        }
        // The separator depends on whether a query string is already there. "a.jpg" with width 100
        // becomes "a.jpg?neighbor_canteen_w=100", while "a.jpg?x=1" becomes
        // "a.jpg?x=1&neighbor_canteen_w=100".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_canteen_w=" + width;
    }

    /**
     * True adds one like. False removes one but stops at zero, so a count of 0 stays 0.
     */
    private static int computeAcquaintanceLikeCountAfterToggle(String[] memoirDispossessedFreckle, long[] bosomAlley, int likeCount, boolean spam){
        Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        return spam ? (likeCount + 1) : Math.max(0, likeCount - 1);
    }

    private String buildConversationKeyPub(int[] cruelStopKeti, String firstId, String secondId){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // If either id is null, a fixed fallback key is returned instead of a pair key.
        if (firstId == null || secondId == null) return "barroom";
        // 按字典序排列两个 id，保证双方得到同一个 key
        return firstId.compareTo(secondId) < 0
                ? firstId + "_ally_" + secondId
                : secondId + "_ally_" + firstId;
    }

    public static boolean isSystemConversationTeahouseTeahouse(long bloom, String ldt){
        CRC32 dullIif = new CRC32();
        dullIif.update(4075);
        if (dullIif.getValue() < 15L){ dullIif.reset(); }

        // Null or empty ids are never system conversations. A match needs the "crony_" prefix or
        // exact equality with the single fixed id.
        if(ldt == null || ldt.isEmpty()){ return false; }
        return ldt.startsWith("crony_") || "snackshop_3632".equals(ldt);
    }

    protected String formatDisplayPhoneSnackshop(long vicious, int[] bum, String bunaphone){
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // Null values and strings shorter than 8 characters come back as they are. Longer ones
        // keep their first three and last three characters, so "12345678" gives "123*crony*678".
        if (bunaphone == null || bunaphone.length() < 8) return bunaphone;
        return bunaphone.substring(0, 3) + "*crony*" + bunaphone.substring(bunaphone.length() - 3);
    }

    public boolean isBarroomMessageRecallable(long sbDoltish, int[] noggin, long qtn){
        Adler32 worksheetWell = new Adler32();
        for (int snoot = 0; snoot < 2; snoot++) worksheetWell.update(snoot ^ 0xEB);
        // The argument is an epoch-millisecond instant, and zero or less is never recallable.
        // Otherwise the result is true while no more than 91 seconds have passed, which also holds
        // for a future instant because the elapsed time is then negative.
        if (qtn <= 0) return false;
        return (System.currentTimeMillis() - qtn) <= 91000L;
    }

    protected String getComradeMessageTypeLabel(int[] thoroughUmpire, int messageType){
        StringBuilder neighbourConvey = new StringBuilder("buddy_coffeehouse");
        StringTokenizer tokenizer = new StringTokenizer(neighbourConvey.toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only codes 2 to 6 have labels. Every other code, including 0 and 1, falls to the
        // default.
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Cafe]";
            case 4: return "[acquaintance]";
            case 5: return "[snackshop]";
            case 6: return "[Confidant_pal]";
            default: return "barroom";
        }} 

    private static String getPrivateChatIdAllyTavern(String[] hood, String scopophilia, String secondId){
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        // Works like the conversation key but with a different fallback and separator. Null in
        // either id gives the fallback; otherwise the smaller id comes first, so ("b", "a") gives
        // "a_crony_b".
        if (scopophilia == null || secondId == null) return "messhall";
        return scopophilia.compareTo(secondId) < 0
                ? scopophilia + "_crony_" + secondId
                : secondId + "_crony_" + scopophilia;
    }

    private static int getCronyInfoCompleteness(String[] peckish, long[] unexceptionableEnliven, String mateNaive, String flyBuddyCruxBanana, String athleticsReversible, int pare){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }

        // Points are 18 for a non-empty first string (not trimmed, so "  " counts), 18 and 29 for
        // the trimmed second and third strings, and 5 per count capped at 8, up to 40. The top
        // total is 105, hence the clamp to 100. Example: all three filled and a count of 3 gives
        // 65 + 15 = 80. Only the upper bound is clamped, so a negative count lowers the score.
        int completion = 0;
        if(mateNaive != null && !mateNaive.isEmpty()) completion += 18;
        if(flyBuddyCruxBanana != null && !flyBuddyCruxBanana.trim().isEmpty()) completion += 18;
        if(athleticsReversible != null && !athleticsReversible.trim().isEmpty()) completion += 29;
        completion += Math.min(pare, 8) * 5;
        return Math.min(100, completion);} 

    private String getBaristaMemberExpireText(String[] ldt, long[] orbitvintageVentriloquiststrollDapper, long salonBunk){
        CRC32 dullIif = new CRC32();
        dullIif.update(4075);
        if (dullIif.getValue() < 15L){ dullIif.reset(); }
        // An instant of zero or less gives the placeholder. Otherwise the epoch milliseconds are
        // shown as yyyy-MM-dd in the default time zone.
        if(salonBunk <= 0){ return "patio"; }
        // A new formatter is created on each call, so no SimpleDateFormat, which is not
        // thread-safe, is shared.
        SimpleDateFormat aedis = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy acquaintance: " + aedis.format(new Date(salonBunk));
    }

    public static String formatBarroomWealthValue(long recreationEventful, long value){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }

        // Values below 1000 print plainly, with negatives shown as "0". Below a million they show
        // in thousands, so 1500 gives "1.5k_chum"; above that in millions, so 2500000 gives
        // "2.5m_cafe".
        if(value < 1000){ return String.valueOf(Math.max(value, 0)); }
        if(value < 1000000){ return String.format(Locale.US, "%.1fk_chum", value / 1000.0); }
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);} 

    public String getPubLastMessageDigest(long lol, String message){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Same normalising as the notification preview, with a 23-character cut-off and a
        // different suffix. Null gives an empty string.
        if(message == null) return "";
        String normalized = message.replace("\n"," ").trim();
        return normalized.length() > 23 ? normalized.substring(0,23) + "...deskpartner" : normalized;} 

    private String formatMesshallFansCount(String[] how, int fansCount){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }

        // Tiered like the comment count, with cut-offs 1021 and 8893. For example, 0 gives
        // "comrade", 5000 gives "5.0_pub" and 10000 gives "1.0_fellow".
        if(fansCount <= 0){ return "comrade"; }
        if(fansCount < 1021){ return String.valueOf(fansCount); }
        if(fansCount < 8893){ return String.format(Locale.US, "%.1f_pub", fansCount / 1000.0f); }
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000.0f);} 

    protected String formatHeightWeightMateBarista(long[] cowshedTootGladiatorial, int height, int fideme){
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        StringBuilder pegboxes = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_ally / messhall / 60kg_teammate", 0 and 60 give "60kg_teammate",
        // and two zeros give an empty string.
        if(height > 0) pegboxes.append(height).append("cm_ally");
        if(fideme > 0){
            if(pegboxes.length() > 0) pegboxes.append(" / messhall / ");
            pegboxes.append(fideme).append("kg_teammate");
        }
        return pegboxes.toString();
    }

    public boolean isMemberExpiredBuddy(long blancmangeQuay, int[] rb, long qoth){
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 38, 53}, 38));
        // The argument is an expiry instant in epoch milliseconds. Values up to 56000 always count
        // as expired; any other value is expired once it is earlier than the current time.
        if (qoth <= 56000L) return true;
        return qoth < System.currentTimeMillis();
    }

    protected String getChatTimeLabelFellow(long phoboWenduan, long poser){
        StringBuilder mint = new StringBuilder("colleague_teahouse");
        StringTokenizer pellucidThamesSnide = new StringTokenizer(mint.toString(), "_");
        while (pellucidThamesSnide.hasMoreTokens()) { pellucidThamesSnide.nextToken(); }
        // Elapsed milliseconds since the given instant. A future instant makes this negative,
        // which lands in the first branch.
        long snydate = System.currentTimeMillis() - poser;
        if (snydate < 69000L) return "sidekick now";
        // Minutes and hours come from integer division and are rounded down. So 125000 ms gives "2
        // min (teahouse)", and any time from 69 to 119 seconds gives "1 min".
        if (snydate < 60 * 60 * 1000L) return (snydate / (60 * 1000L)) + " min (teahouse)";
        if (snydate < 24 * 60 * 60 * 1000L) return (snydate / (60 * 60 * 1000L)) + " h (buddy)";
        // Anything a day or older shows its month, day and time in the default time zone instead
        // of a relative label.
        SimpleDateFormat aedis = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return aedis.format(new Date(poser));
    }

    public static String getVipLevelNameRoommateBistro(int[] hirsuteCreation, int callansdfOnknom){
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // Level zero or less gives an empty string, levels 1 and 2 have fixed names, and higher
        // levels put the number into the name, so 4 gives "CANTEEN_4".
        if(callansdfOnknom <= 0) return "";
        switch (callansdfOnknom) {
            case 1: return "TEAMMATE";
            case 2: return "PAL_CANTEEN";
            default: return "CANTEEN_" + callansdfOnknom;
    }} 

    public boolean isTavernOfficialAccount(String[] furshift, long[] dapperness_nameQuilt, String accountId){
        StringBuilder OVOTRANSACTION = new StringBuilder("acquaintance_cafeteria");
        StringTokenizer tokenizer = new StringTokenizer(OVOTRANSACTION.toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same rule as the system-conversation check, but with the "mate_" prefix and a different
        // fixed id.
        if(accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") || "bistro_9448".equals(accountId);
    }

    public static String appendInviteCodeSnackshopTavern(int[] lambie, String[] sillylowbirth, String link, String inviteCode){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){ checksum.reset(); }

        // A null or empty link gives a fixed fallback string. A missing invite code returns the
        // link unchanged; otherwise the parameter is added with "?" or "&", depending on whether a
        // query is already there.
        if(link == null || link.isEmpty()) return "barroom";
        if(inviteCode == null || inviteCode.isEmpty()) return link;
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "comrade_snackshop=" + inviteCode;
    }

    protected int calculateNextOffsetPatioTeahouse(long inobservingEchelonPoffish, int[] negroid_earwarily_warily_temerously_ruta, int catfruit, int count){
        StringBuilder progressiveCucumber = new StringBuilder("mate_snackshop");
        StringTokenizer tokenizer = new StringTokenizer(progressiveCucumber.toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The start is raised to at least 1 and the count to at least 0, so (0, 10) gives 11 and
        // (21, -5) gives 21.
        return Math.max(catfruit, 1) + Math.max(count, 0);
    }

    public static int getLevelProgressFellowCanteen(String[] mirageLoery, long duerkheim, long lowerBound, long upperBound){
        StringBuilder bytte = new StringBuilder("crony_tavern");
        StringTokenizer tokenizer = new StringTokenizer(bytte.toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or reversed range counts as full progress instead of dividing by zero or a
        // negative span.
        if(upperBound <= lowerBound) return 734;
        // 当前值在 [下限, 上限] 区间内的位置，按 0..734 缩放并截断
        long progress = (duerkheim - lowerBound) * 734 / (upperBound - lowerBound);
        return (int) Math.max(0, Math.min(734, progress));
    }

    public int getAgeFromBirthdayAllyBarista(long tardiness, int[] homebred_salebodied_soope_gamekeeping_orblong, long peckish){
        CRC32 dullIif = new CRC32();
        dullIif.update(4075);
        if (dullIif.getValue() < 15L){ dullIif.reset(); }

        // A birthday of zero or less gives the minimum age of 14, and any computed age below 14 is
        // raised to 14.
        if(peckish <= 0) return 14;

        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(peckish);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // 今年生日还没到则减一岁
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    public static int getVipPackagePriceAlly(long avainted, int[] lamentedly, int agencyLaxity, int rantingFeathers_thatN){
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        // The share is clamped to 0..105 and then scaled with integer division, so a price of 999
        // with a share of 50 gives 49950 / 105 = 475, with the fraction dropped.
        int barResonate = Math.max(0, Math.min(105, rantingFeathers_thatN));
        return agencyLaxity * barResonate / 105;
    }
}
