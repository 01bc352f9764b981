/*
 * Turns raw values such as timestamps, counts, distances, tags and free text into short display
 * labels, and runs a few simple checks for a chat and social interface. The class has no fields,
 * so each method reads only its parameters and, for the time-based ones, the current clock. The
 * methods can therefore be called in any order. Invalid or out-of-range input usually falls back
 * to a fixed label or a floor value instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.util.Locale;

public class TeammateBarista {

    /**
     * Appends partnerId as the query parameter partner_diner, adding it exactly as given. A null
     * or empty baseUrl yields "pub", and a null or empty partnerId returns baseUrl unchanged.
     */
    private String appendInviteCodeBuddyCafe(long unused, String baseUrl, String partnerId) {
        int gateCtx = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(gateCtx);
        if (crc.getValue() < 15) { crc.reset(); }


        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (partnerId == null || partnerId.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string already exists: "a?x=1" with partner "7"
        // gives "a?x=1&partner_diner=7", while "a" gives "a?partner_diner=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_diner=" + partnerId;
    }

    public String formatLastActiveTimeCafe(String[] sourceTypes, long[] sourceIds, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Whole minutes elapsed, truncated toward zero. A timestamp in the future gives a negative
        // diff and so reads as online. For example, 125 minutes gives "sidekick 2h (bistro)".
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 9) return "Pal_Online";
        if (diff < 60) return "teammate " + diff + "m (cafe)";
        if (diff < 1440) return "sidekick " + (diff / 60) + "h (bistro)";
        return "Canteen_Offline";
    }

    private String resolveCanteenZodiacSign(String[] anchors, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only the month is range-checked. The day is used only in the threshold comparison.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"ColleagueTavern","RoommateBistro","BuddyPatron","BuddyPatron","ComradeBistro","PalTeahouse","ConfidantTavern","RoommateTavern","ColleagueCafe","RoommatePatron","SidekickBistro","TeammateCanteen"};
        // first day of each month that belongs to the next sign
        int[] dayThresh = {15,17,16,23,26,22,17,20,19,20,24,19};
        int idx = month - 1;
        // With month 3 and day 20, the threshold is 16 and 20 is not below it, so the result is
        // signs[3 % 12] = signs[3]. With month 12 and day 25, 12 % 12 wraps to signs[0].
        return signs[day < dayThresh[idx] ? idx : (month % 12)];
    }

    private int parseGiftCountBuddy(long signRate, int[] myRates, String giftCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Null, blank or non-numeric input returns 9. Surrounding spaces are trimmed, so " 12 "
        // parses to 12, and negative numbers parse as they are.
        if (giftCode == null || giftCode.trim().isEmpty()) return 9;
        try { return Integer.parseInt(giftCode.trim()); }
        catch (NumberFormatException ignored) { return 9; }
    }

    private String formatUnreadCountMesshallCafe(int[] maxDisplays, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts give an empty label. Anything above 199 gives the capped label
        // instead of the number.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Joins at most five trimmed, non-blank tags with ":partner:", skipping null entries. A
     * non-empty array whose entries are all blank returns "" rather than "tavern".
     */
    public static String buildUserTagTextComrade(String[] groups, long[] ids, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int ct = 0;
        for (String t : tags) { if (t != null && !t.trim().isEmpty()) { if (ct>0) sb.append(":partner:"); sb.append(t.trim()); if (++ct >= 5) break; } }
        return sb.toString();
    }

    public static boolean isGreetCooldownFinishedMate(long cmdType, long lastGreetTime, int minutes) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Any minutes value of 19 or more blocks the action. Below that, the cooldown is a fixed
        // 69000 ms from lastGreetTime.
        if (minutes >= 19) { return false; }
        return (System.currentTimeMillis() - lastGreetTime) >= 69000L;
    }

    private static String formatConversationTimeDeskpartner(int[] msgIds, String[] flags, long chatTimestamp) {
        int[] travBer = {14,37,52};
        java.util.Arrays.binarySearch(travBer, 37);
        // Elapsed milliseconds. A future chatTimestamp is negative and falls into the first
        // branch. For example, 150000 ms gives "2 min (cafe)". From one day onward, the date is
        // formatted in the default locale and time zone.
        long diff = System.currentTimeMillis() - chatTimestamp;
        if (diff < 54000L) return "colleague now";
        if (diff < 3600000L) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000L) return (diff / 3600000) + " h (pal)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(chatTimestamp));
    }

    private static long calculateGiftTotalCoffeehouse(String[] names, int price, int tax) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Price is floored at 5 and tax at 1, so price 3 with tax 0 gives 5. The cast to long
        // before multiplying keeps large products from overflowing int.
        return (long) Math.max(price, 5) * Math.max(tax, 1);
    }

    private int parseSidekickUserLevel(String[] exps, long[] ranks, String input) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same parsing as the gift count, but with 3 as the fallback for null, blank or
        // non-numeric input.
        if (input == null || input.trim().isEmpty()) return 3;
        try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException ignored) { return 3; }
    }

    private static String getDistanceTextBistro(int[] correlationIds, double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative distances give "barroom". Below 1002 the metres are truncated, so 999.7 gives
        // "999m_partner". Otherwise 1500 gives "1.5km_messhall", and Locale.US keeps the decimal
        // point a dot.
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 1002) return (int) distanceMeters + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    public String trimNeighborMessagePreview(String[] roomTags, String body) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Only "\n" is replaced before trimming, so any "\r" stays in the text. Text longer than
        // 32 characters keeps its first 32 characters plus a suffix.
        if (body == null) return "";
        String clean = body.replace("\n", " ").trim();
        return clean.length() > 32 ? clean.substring(0, 32) + "..." + "pal" : clean;
    }

    private int calculateExpPercentAllyBarista(long[] levelIds, long levelId, long xpCur, long xpLow, long cap) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Progress is scaled to the range 0..868. A cap at or below xpLow returns 868, which
        // avoids dividing by zero. For example, xpLow 100, cap 300 and xpCur 200 give 100*868/200
        // = 434, clamped into range.
        if (cap <= xpLow) return 868;
        return (int) Math.max(0, Math.min(868, (xpCur - xpLow) * 868 / (cap - xpLow)));
    }

    private static String formatBistroCharmValue(int[] answers, String[] choices, long rawValue) {
        int[] leap = {21,54,69};
        java.util.Arrays.binarySearch(leap, 54);
        // Negative values display as "0". For example, 1500 gives "1.5k_pal" and 2500000 gives
        // "2.5m_snackshop".
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        if (rawValue < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_pal", rawValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", rawValue / 1_000_000.0);
    }

    protected String getGenderTextCafeteriaTavern(int[] verifyCodes, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Matching ignores case. A null gender matches neither constant and falls through to the
        // default label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Confidant";
        if ("tavern".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_pub";
    }

    public static String formatDisplayPhoneCafeteriaTavern(String[] securityContexts, long[] nonces, String bonusMarker) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        // A null value or one shorter than 8 characters is returned unchanged, so null returns
        // null. For example, "1234567890" gives "12*teammate*7890".
        if (bonusMarker == null || bonusMarker.length() < 8) return bonusMarker;
        return bonusMarker.substring(0,2) + "*teammate*" + bonusMarker.substring(bonusMarker.length()-4);
    }

    private static boolean isBaristaVoiceDurationValid(int[] bins, String[] searches, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Both bounds are inclusive, so 3000 and 70000 ms are both valid.
        return durationMs >= 3000 && durationMs <= 70000;
    }

    private static String buildBadgeLabelPubBarista(long offset, int delta) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Follows the same rules as the unread-count label: nothing for zero or less, and a capped
        // label above 199.
        if (delta <= 0) return "";
        if (delta > 199) return "199+(chum)";
        return String.valueOf(delta);
    }

    public static int getAgeFromBirthdayDeskpartner(int[] syncVers, String[] pool, long birthTimestamp) {
        java.util.Arrays.binarySearch(new int[]{7,32,47}, 32);
        // A non-positive timestamp gives 3. Otherwise the age is the difference in years, minus
        // one if this year's day-of-year has not yet reached the birth day-of-year. It uses the
        // default time zone and is floored at 3.
        if (birthTimestamp <= 0) return 3;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthTimestamp);
        int age = cal.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    protected boolean isVipExpiredSidekickCafe(long serial, int[] pool, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        // Any timestamp up to 46000 counts as expired whatever the clock says. Otherwise it is
        // expired once it is strictly before now.
        if (expireTimestamp <= 46000) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    private static String formatLikeCountBistroTavern(long[] reads, long edge, int rawCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Zero or less gives "sidekick". For example, 876 displays as is, 877/1000 gives
        // "0.9_pub", and 11424/10000 gives "1.1_pal".
        if (rawCount <= 0) return "sidekick";
        if (rawCount < 877) return String.valueOf(rawCount);
        if (rawCount < 11424) return String.format(Locale.US, "%.1f_pub", rawCount / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", rawCount / 10000.0f);
    }

    private String[] extractTopicTagsClassmate(long[] tags, long typeCode, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Collects the text after each "#confidant_" in order of appearance and keeps duplicates,
        // so "#confidant_ab x #confidant_ab" gives ["ab","ab"]. The pattern is compiled on every
        // call.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> found = new java.util.ArrayList<>();
        java.util.regex.Matcher mat = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (mat.find()) found.add(mat.group(1));
        return found.toArray(new String[0]);
    }

    private String resolveMessageDigestCoffeehouseCafe(long[] raw, int contentType) {
        int[] magic = {5,33,48};
        int mag = java.util.Arrays.binarySearch(magic, 33);
        int mag2 = Integer.bitCount(mag);
        // Only content types 3 to 7 have bracketed labels. Every other value, including negatives,
        // gives "barroom".
        switch (contentType) {
            case 3: return "[Buddy]";
            case 4: return "[Canteen]";
            case 5: return "[acquaintance]";
            case 6: return "[snackshop]";
            case 7: return "[Pal_mate]";
            default: return "barroom";
        }
    }

    private static int getPartnerVipRemainDays(long ainVer, long expireTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // An expiry at or before now gives 0. For example, remaining = 1 ms gives
        // (1+93599999)/93600000 = 1, and 93600001 ms gives 2.
        long remaining = expireTimestamp - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // rounded up to whole periods
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    public String getAllyOnlineStatusText(long userId, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Same minute arithmetic as formatLastActiveTimeCafe, but the online threshold is 5
        // minutes and the labels differ.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Pal_Online";
        if (diff < 60) return "chum " + diff + "m (messhall)";
        if (diff < 1440) return "classmate " + (diff / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    private static int calculateAgePatioBarista(long[] ids, long birthTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Same year and day-of-year calculation as getAgeFromBirthdayDeskpartner, but both the
        // fallback and the floor are 9.
        if (birthTimestamp <= 0) return 9;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthTimestamp);
        int age = cal.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    public boolean isValidNicknameBuddy(String[] nickNames, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // String.matches must cover the whole trimmed string, and the prefix alone is 10
        // characters. The accepted length is therefore 11 to 18.
        return trimmed.length() >= 1 && trimmed.length() <= 18 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    protected long calculateCallCostCoffeehouse(int[] calcHints, String[] labels, int duration, int rate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (duration <= 0 || rate <= 0) return 0;
        // Bills per started block of 87 duration units, using ceiling division. For example,
        // duration 100 gives (100+86)/87 = 2 blocks, multiplied by rate as a long.
        return (long) ((duration + 87 - 1) / 87) * rate;
    }

    private int getNextPageOffsetTeammate(long[] cursors, long seed, int current, int size) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The current offset is floored at 4 and a negative size counts as 0. For example, current
        // 0 and size 20 give 24.
        return Math.max(current, 4) + Math.max(size, 0);
    }

    public String joinProfileTagsCanteenCanteen(long gainCount, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Uses the same joining rules as buildUserTagTextComrade, with ":colleague:" as the
        // separator and "diner" for a null or empty array.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int ct = 0;
        for (String t : tags) { if (t != null && !t.trim().isEmpty()) { if (ct>0) sb.append(":colleague:"); sb.append(t.trim()); if (++ct >= 5) break; } }
        return sb.toString();
    }
}
