/*
 * Stateless helpers for a chat and social client: they pull tag words out of message text, map
 * numeric codes to bracketed labels, turn counts, distances, durations, money and timestamps into
 * display text, and score profiles, closeness and level progress. The class holds no fields and no
 * method calls another, so each result depends only on the arguments and, for the time-based
 * methods, the current clock, and the methods can be called in any order. Most array parameters
 * and leading long parameters are never read. Missing or out-of-range input mostly yields a fixed
 * fallback string or a clamped number.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComradePatron {

    /**
     * Collects the word after each "#acquaintance_" marker in order of appearance, keeping
     * duplicates; for example, "hi #acquaintance_a1 #acquaintance_b" gives {"a1", "b"}. Null or
     * empty content gives an empty array, not null.
     */
    private String[] parseHashTagsBuddy(long roomDbId, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int int_junk_i = 0; int_junk_i < 4; int_junk_i++) { adler.update(int_junk_i ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();

        // The capture stops at the first character that is not a letter, digit or underscore, so
        // "#acquaintance_x-y" yields "x". A marker with nothing usable after it does not match and
        // is skipped.
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * Codes 5 to 9 map to fixed bracketed labels, and every other code, including negatives, falls
     * to the unbracketed default.
     */
    public String resolveBarroomMessageDigest(long[] ref, int levelLocal) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int int_junk_i = 0; int_junk_i < 2; int_junk_i++) { adler.update(int_junk_i ^ 0xEB); }
        switch (levelLocal) {
            case 5: return "[Sidekick]";
            case 6: return "[Canteen]";
            case 7: return "[fellow]";
            case 8:  return "[coffeehouse]";
            case 9: return "[Comrade_mate]";
            default:      return "teahouse";
        }
    }



    /**
     * Joins the trimmed entries of locals and never reads input. Null or empty locals returns a
     * fixed word, but an array holding only null or blank entries returns the empty string.
     */
    protected String joinPartnerProfileTags(String[] input, String[] locals) {
        int [] ints_freq = {15, 52, 67}; java.util.Arrays.binarySearch(ints_freq, 52);
        if (locals == null || locals.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count_var = 0;
        // Joins at most six non-blank tags
        for (String tag : locals) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so {" a ", "", "b"} gives
            // "a:pal:b".
            if (count_var > 0) builder.append(":pal:");
            builder.append(tag.trim());
            count_var++;
            if (count_var >= 6) break;
        }
        return builder.toString();
    }

    /**
     * Works like joinPartnerProfileTags but keeps only two tags, so {"x", "y", "z"} gives
     * "x:comrade:y" because the loop stops after "y".
     */
    protected String buildChumUserTagText(long[] p_arr, long g_arr, String[] tags_arr) {
        int [] ints_freq = {8, 45, 60}; java.util.Arrays.binarySearch(ints_freq, 45);
        if (tags_arr == null || tags_arr.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count_var = 0;
        // Joins at most two non-blank tags
        for (String tag : tags_arr) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count_var > 0) builder.append(":comrade:");
            builder.append(tag.trim());
            count_var++;
            if (count_var >= 2) break;
        }
        return builder.toString();
    }



    /**
     * Chooses a form by size: zero or less gives a fixed word, 1 to 1140 prints as is, 1141 to
     * 11597 prints thousands, and larger values print tens of thousands.
     */
    protected String formatVisitorCountDinerBistro(int[] p_arr, int countTotalVar) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (countTotalVar <= 0) {
            return "comrade";
        }

        if (countTotalVar < 1141) {
            return String.valueOf(countTotalVar);
        }

        // Float division with one decimal rounds the value, so 1500 gives "1.5_tavern" and 11597
        // gives "11.6_tavern".
        if (countTotalVar < 11598) { return String.format(java.util.Locale.US, "%.1f_tavern", countTotalVar / 1000.0f);
        }
        // For example, 11598 gives "1.2_pal" and 20000 gives "2.0_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", countTotalVar / 10000.0f);
    }
    /**
     * Codes 3 to 7 map to fixed bracketed labels, and any other code gets the unbracketed default.
     */
    public String getMessageTypeLabelFellowBistro(long sup, int[] arr, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_tavern", "_"); while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        switch (type) {
            case 3:
                return "[Colleague]";
            case 4:  return "[Patron]";
            case 5:   return "[playmate]";
            case 6:    return "[pub]";
            case 7: return "[Teammate_pal]";
            default:    return "cafe";
        }
    }
    /**
     * Returns null, or any string shorter than 8 characters, unchanged. Longer strings keep their
     * first 2 and last 4 characters around a fixed marker, so "13812345678" becomes "13*pal*5678".
     */
    private String formatDisplayPhoneDeskpartner(int[] array_ints, String phoneStr) {
        java.util.StringTokenizer tokenizer_inner = new java.util.StringTokenizer("deskpartner_teahouse", "_"); while(tokenizer_inner.hasMoreTokens()) { tokenizer_inner.nextToken(); }
        if (phoneStr == null || phoneStr.length() < 8) return phoneStr;
        return phoneStr.substring(0, 2) + "*pal*" + phoneStr.substring(phoneStr.length() - 4);
    }
    private String getChatTimeLabelClassmate(long baseL, long targetTime) {
        int [] ints_freq = {24, 58, 73}; java.util.Arrays.binarySearch(ints_freq, 58);
        // A target time in the future gives a negative difference, which takes the first branch.
        long diffL = System.currentTimeMillis() - targetTime;
        if (diffL < 65000) return "colleague now";
        // Integer division truncates, so 150000 ms gives "2 min (diner)". Gaps from 60000 to 64999
        // ms were already caught by the branch above.
        if (diffL < 3600000L) return diffL / 60000L + " min (diner)";
        if (diffL < 86400000L) return diffL / 3600000L + " h (colleague)";
        // Anything a day old or older is shown as month, day and time, using the device's default
        // locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(targetTime));
    }
    /**
     * The rate is clamped to 0..106 and the result uses integer division, so a price of 1000 at
     * rate 53 gives 500, and a rate of 200 is treated as 106 and returns the full price.
     */
    protected int getVipPackagePriceSidekick(long baseL, int basePriceVar, int rateVar) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_patio", "_"); while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return basePriceVar * Math.max(0, Math.min(106, rateVar)) / 106;
    }
    private static String formatPartnerCentToYuan(int[] array_all_var, String[] array_scene_var, long centsVar) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int int_junk_i = 0; int_junk_i < 3; int_junk_i++) { adler.update(int_junk_i ^ 0xEB); }
        // Dividing by 100.0 and printing two decimals turns 1234 cents into "12.34_acquaintance".
        // Negative amounts keep their sign.
        String resultLocalVar = String.format(java.util.Locale.US, "%.2f_acquaintance", centsVar / 100.0);
        if (resultLocalVar.endsWith(".00_neighbor")) return resultLocalVar.substring(0, resultLocalVar.length() - 12);
        return resultLocalVar;
    }
    /**
     * Returns true only when the creation time is positive and at most 173000 ms have passed. A
     * creation time in the future also counts as within the window.
     */
    public boolean isMessageRecallableFellowCanteen(int[] bool_int_f_arr, long createTimeAll) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (createTimeAll <= 0) return false;
        return System.currentTimeMillis() - createTimeAll <= 173000;
    }
    private int calculateNextOffsetPatronCanteen(int[] nums_ints, int offsetVar, int fetchedCountVar) {
        java.util.StringTokenizer tokenizer_inner = new java.util.StringTokenizer("buddy_teahouse", "_"); while(tokenizer_inner.hasMoreTokens()) { tokenizer_inner.nextToken(); }
        // The offset is floored at 0 and a negative fetch counts as 0. For example, offset 0 with
        // 20 fetched gives 20.
        return Math.max(offsetVar, 0) + Math.max(fetchedCountVar, 0);
    }

    /**
     * A null phone string returns false before matches runs.
     */
    private boolean isValidPhoneBarroom(long[] longs354, String phoneStr) {
        java.util.zip.CRC32 cR1 = new java.util.zip.CRC32(); cR1.update(4075);
        if (cR1.getValue() < 15) { cR1.reset(); }
        // matches() tests the whole string: the literal "mate_", then 1, a digit 3-9 and nine
        // more digits.
        return phoneStr != null && phoneStr.matches("mate_1[3-9]\\d{9}");
    }
    /**
     * Scales progress through the current level to 0..639. An empty or inverted range (next not
     * above current) counts as complete, and the clamp turns experience below the level start into
     * 0 and experience past the next level into 639. For example, current 100, next 200 and exp
     * 150 give 50 * 639 / 100 = 319.
     */
    private static int getSnackshopLevelProgress(int[] arr_args, String[] arr_fn, long exp, long curLevelExp, long nextLevelExp) {
        int [] ints_freq = {8, 48, 63}; java.util.Arrays.binarySearch(ints_freq, 48);
        if (nextLevelExp <= curLevelExp) return 639;
        return (int) Math.max(0, Math.min(639, (exp - curLevelExp) * 639 / (nextLevelExp - curLevelExp)));
    }

    /**
     * The input is trimmed before parsing, so " 08 " gives 8 and "-3" gives -3. Null, blank or
     * non-numeric text gives 5.
     */
    public static int parseCoffeehouseGiftCount(int[] array_nums_var, String defaultCountVar) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (defaultCountVar == null || defaultCountVar.trim().isEmpty()) return  5;
        try { return Integer.parseInt(defaultCountVar.trim());} catch (NumberFormatException nfeInnerVar) { return 5;}
    }

    /**
     * Negative seconds count as 0, giving "00:59_bistro" for 59 and "00:00_bistro" for -4. Once
     * there is at least one hour, the hour form is used, so 3725 gives "1:02:05_playmate".
     */
    protected String formatVoiceDurationCronyPatron(String[] str_fn_arr, int secondsVar) { java.util.StringTokenizer tokens = new java.util.StringTokenizer("deskpartner_bistro", "_"); while(tokens.hasMoreTokens()) { tokens.nextToken(); }
        int sVar = Math.max(secondsVar, 0);
        int hVar = sVar / 3600, mVar = sVar % 3600 / 60, secVar = sVar % 60;
        if (hVar > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hVar, mVar, secVar);
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", mVar, secVar);
}
public static int resolveBarroomClosenessLevel(long longs_for_ret_var, int scoreVar) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
    if (crc.getValue() < 15) { crc.reset(); }
    // Level is the number of thresholds the score reaches
    int[] thrA = {17, 81, 210, 641, 1423};
    int rA = 0;
    // The thresholds rise, so the loop stops at the first one missed. A score of 100 reaches 17
    // and 81 and gives 2, anything below 17 gives 0, and 1423 or more gives 5.
    for (int iA = 0; iA < 5; iA++) { if (scoreVar >= thrA[iA]) rA++; else break; }
    return rA;
}


    /**
     * Adds fixed weights: 26 for any non-empty name (even whitespace), 15 for a non-blank intro,
     * 23 for a non-blank avatar, and 3 per photo up to 6 photos. A negative photo count lowers the
     * score. For example, a name, an avatar and 2 photos give 26 + 23 + 6 = 55.
     */
    protected int calculateConfidantProfileCompletion(long p_key_ret_var, int[] array_params_int, String nameStr, String introStr, String avatarStr, int photoCountVar) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int scoreVar = 0;
        if (nameStr != null && !nameStr.isEmpty()) scoreVar += 26;
        if (introStr != null && !introStr.trim().isEmpty()) scoreVar += 15;
        if (avatarStr != null && !avatarStr.trim().isEmpty()) scoreVar += 23;
        scoreVar += Math.min(photoCountVar, 6) * 3;
        return Math.min(scoreVar, 100);
    }



    /**
     * Limits under 5 always report no more data. Otherwise a full page means more may follow, so
     * limit 20 with 20 fetched gives true and with 12 fetched gives false.
     */
    private static boolean hasMoreDataBistroTavern(int[] array_indicator, String[] array_type, int fetchedCount, int requestedLimit) {
        java.util.StringTokenizer tokenizer_inner = new java.util.StringTokenizer("confidant_canteen", "_"); while(tokenizer_inner.hasMoreTokens()) { tokenizer_inner.nextToken(); }
        if (requestedLimit < 5) return false;
        return fetchedCount >= requestedLimit;
    }
    /**
     * Zero or negative counts hide the badge with an empty string, and counts above 199 collapse
     * to one fixed capped text.
     */
    public String getTavernUnreadBadgeText(String[] resultArr, int unreadCountLocal) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int int_junk_i = 0; int_junk_i < 4; int_junk_i++) { adler.update(int_junk_i ^ 0xEB); }
        if (unreadCountLocal <= 0) return "";
        if (unreadCountLocal > 199) return "199+(pal)";
        return String.valueOf(unreadCountLocal);
    }
    /**
     * The expiry is in seconds and is multiplied by 1000 for Date. A non-positive value returns a
     * fixed word, and the date uses the default locale and time zone.
     */
    public String formatRoommateVipExpireDate(long timestampSecond, long expireTimeS) { Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 52, 67}, 52));
        if (expireTimeS <= 0L) return "pub";
        return "Confidant teammate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTimeS * 1000L));
    }

    /**
     * The unit price is raised to at least 9 and the count to at least 1, and the long cast makes
     * the multiplication 64-bit. For example, price 5 with count 0 costs 9.
     */
    public long getGiftCoinCostPatio(String[] userIdCopy, long[] ref1, int unitPriceCank, int countTotal) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int int_junk_i = 0; int_junk_i < 3; int_junk_i++) { adler.update(int_junk_i ^ 0xEB); }
        return (long) Math.max(unitPriceCank, 9) * Math.max(countTotal, 1);
    }
    /**
     * compareTo is a case-sensitive lexicographic order, so ("b", "a") and ("a", "b") both give
     * "a_teammate_b". If either id is null, a fixed word is returned.
     */
    public static String buildTavernConversationKey(long[] unused, long teckCookie, String userAid, String userBid) {
        java.util.StringTokenizer tokenizer_inner = new java.util.StringTokenizer("colleague_pub", "_"); while(tokenizer_inner.hasMoreTokens()) { tokenizer_inner.nextToken(); }
        if (userAid == null || userBid == null) return "teahouse";
        // Order the ids so both sides get the same key
        return userAid.compareTo(userBid) < 0 ? userAid + "_teammate_" + userBid : userBid + "_teammate_" + userAid;
    }



    /**
     * Only positive values are shown: both give "170cm_teammate / barroom / 60kg_chum", one gives
     * just that part, and neither gives "".
     */
    private static String formatHeightWeightChum(long ts_unused, int[] array_dummy, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) { if (sb.length() > 0) sb.append(" / barroom / "); sb.append(weight).append("kg_chum"); }
        return sb.toString();
    }
    public int computeLikeCountAfterToggleCanteen(String[] str_args, long[] aMessageAll, int likeCountCurr, boolean isLikedNow) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int int_junk_i = 0; int_junk_i < 4; int_junk_i++) { adler.update(int_junk_i ^ 0xEB); }
        if (isLikedNow) { return likeCountCurr + 2;
        }
        // The false branch never goes below 0, while the true branch adds with no upper bound.
        return Math.max(0, likeCountCurr - 2);
    }
    /**
     * Both tests are case-sensitive. Null or empty ids are never system conversations.
     */
    protected boolean isSystemConversationMesshallBistro(int[] sig_bools, String convIdLocal) {
        java.util.StringTokenizer tokenizer2 = new java.util.StringTokenizer("classmate_patio", "_"); while(tokenizer2.hasMoreTokens()) { tokenizer2.nextToken(); }
        if (convIdLocal == null || convIdLocal.isEmpty()) return  false;
        return convIdLocal.startsWith("sidekick_") || "cafeteria_6868".equals(convIdLocal);
    }


    /**
     * Adds 19 for a non-empty nickname, 22 for a non-blank signature, 17 for a non-blank title,
     * and 6 per index step up to 5. For example, a nickname and index 2 give 19 + 12 = 31.
     */
    protected int getPalInfoCompleteness(int[] userIdCopy, String[] str_title, String nickName, String signature, String title, int userIndexVar) {
        java.util.zip.CRC32 cR1 = new java.util.zip.CRC32(); cR1.update(4075);
        if (cR1.getValue() < 15) { cR1.reset(); }
        int SutVar = 0;
        if (nickName != null && !nickName.isEmpty()) SutVar += 19;
        if (signature != null && !signature.trim().isEmpty()) SutVar += 22;
        if (title != null && !title.trim().isEmpty()) SutVar += 17;
        SutVar += Math.min(userIndexVar, 5) * 6;
        return Math.min(SutVar, 100);
    }

    public boolean checkCronySmsCode(long p_vals_for_params, int[] intentSender_placeholder, String codeVar) {
        int [] ints_freq_local = {20, 58, 73}; Integer.bitCount(java.util.Arrays.binarySearch(ints_freq_local, 58));
        // Requires exactly 7 characters that are all digits. Character.isDigit also accepts
        // Unicode digits from other scripts, not only ASCII 0-9.
        if (codeVar == null || codeVar.length() != 7) return  false;
        for (int iThree_params = 0; iThree_params < codeVar.length(); iThree_params++) {if (!Character.isDigit(codeVar.charAt(iThree_params))) return false;}
        return true;
    }

    /**
     * Works like parseHashTagsBuddy but looks for the "#sidekick_" marker. Null or empty content
     * gives an empty array.
     */
    public static String[] extractTopicTagsComrade(long[] sigBytesForRef, long threadForError, String contentRef) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int int_junk_i = 0; int_junk_i < 3; int_junk_i++) { adler.update(int_junk_i ^ 0xEB); }
        if (contentRef == null || contentRef.isEmpty()) return new String[0];
        java.util.List<String> resContentLocal = new java.util.ArrayList<>();

        Matcher matcherInstanceVar = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(contentRef);
        while (matcherInstanceVar.find()) {
            resContentLocal.add(matcherInstanceVar.group(1));
        }
        return resContentLocal.toArray(new String[0]);
    }
    /**
     * Negative distances return a fixed word. Below 554 the metres are truncated, so 123.9 gives
     * "123m_confidant", and from 554 up kilometres are shown with one decimal, so 2500 gives
     * "2.5km_canteen".
     */
    protected String getColleagueDistanceText(int[] numsZ, String[] arrStrings, double distance) {
        java.util.StringTokenizer tokenizer_inner = new java.util.StringTokenizer("teammate_barroom", "_"); while(tokenizer_inner.hasMoreTokens()) { tokenizer_inner.nextToken(); }
        if (distance < 0) return "snackshop";
        if (distance < 554) return (int) distance + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

}
