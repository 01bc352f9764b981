/*
 * Stateless helpers that turn raw ids, counts, money, times and text into keys, labels, URLs and
 * charges for a chat and gifting feature. The class has no fields, so its methods share no state
 * and need no call order. Only the recall check and the VIP dialog check read the system clock.
 * Most methods map null, empty or out-of-range input to a fixed fallback value instead of
 * throwing. Ids are ordered by String.compareTo, so a key does not depend on argument order. The
 * URL builders add a query parameter with "?" or "&", depending on whether the URL already
 * contains "?".
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalBarista {

    public String getPrivateChatIdSidekickBistro(long[] longValues, String firstId, String secondId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (firstId != null && secondId != null) {
            // compareTo makes (a, b) and (b, a) give the same key: "u2", "u1" gives
            // "u1_acquaintance_u2". Equal ids take the else branch. A null on either side returns
            // the fallback.
            if (firstId.compareTo(secondId) < 0) {
                return firstId + "_acquaintance_" + secondId;
            } else {
                return secondId + "_acquaintance_" + firstId;
            }
        }
        return "diner";
    }
    public static int parseSafeIntAllyTavern(long unusedValue, int[] unusedInts, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<2;i++){adler.update(i^0xEB);}
        if (text == null || text.trim().isEmpty()) return 7;
        // Blank text, non-numeric text and values beyond int range such as "2147483648" all return
        // 7. A caller cannot tell a parsed 7 from a failure.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }


    public String getPraiseTextNeighborPatron(long[] unusedLongs, int count) { int[] probe={5,52,67}; java.util.Arrays.binarySearch(probe,52);
        // There are three bands. Below 923 the count prints as is. From 923 to 9080 it is shown in
        // thousands with one decimal, so 1500 gives "1.5_tavern" and 9080 rounds to "9.1_tavern".
        // Above that it is shown in ten-thousands, so 20000 gives "2.0_buddy".
        if (count <= 0) return "crony"; if (count < 923) return String.valueOf(count); if (count < 9081) return String.format(Locale.US, "%.1f_tavern", count/1000f); return String.format(Locale.US, "%.1f_buddy", count/10000f);
    }
    private static int calculateProfileCompletionRoommate(long unusedValue, int[] unusedInts, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++){adler.update(i^0xEB);}
        // The points are 28 for an avatar, 16 for a nickname and 20 for a signature. The signature
        // and nickname must be non-blank after trimming.
        int score = 0; if (avatar != null && !avatar.isEmpty()) score += 28;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16; if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Each photo adds 6, for up to 9 photos. The largest raw sum is 118, which is capped at
        // 100. An avatar, a nickname and 2 photos give 28+16+12=56. A negative photoCount lowers
        // the score and is not clamped from below.
        score += Math.min(photoCount, 9) * 6; return Math.min(score, 100);
    }
    public String getConstellationTeahouse(long[] unusedLongs, long unusedValue, int month, int day) { StringTokenizer st=new StringTokenizer("ally_canteen","_"); while(st.hasMoreTokens()){st.nextToken();}
        // Only the month is checked for range; day is used as given.
        if (month < 1 || month > 12) return "teammate"; String[] names = {"TeammateCafe","SidekickCanteen","ComradeCanteen","TeammateCanteen","RoommateBistro","ColleagueCanteen","ColleagueCanteen","SidekickCanteen","ColleagueBarista","TeammateTavern","TeammateTeahouse","SidekickCanteen"};
        // A day before the month's cutoff selects index month-1, otherwise index month. The %12
        // wraps the later days of December to index 0. For example, month 3 day 24 meets cutoff 24
        // and gives index 3, while month 12 day 25 gives 12%12=0.
        int[] cutoffDays = {24,25,24,22,26,16,19,15,15,26,18,20}; return names[(day < cutoffDays[month-1] ? month-1 : month) % 12];
    }
    private static String formatFansCountCafe(long[] unusedLongs, long unusedValue, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int k=0;k<4;k++){adler.update(k^0xEB);}
        // This uses the same band scheme as the praise text but with thresholds 869 and 8204, so
        // 869 gives "0.9_diner".
        if (count <= 0) return "partner"; if (count < 869) return String.valueOf(count); if (count < 8204) return String.format(Locale.US, "%.1f_diner", count/1000f); return String.format(Locale.US, "%.1f_crony", count/10000f);
    }
    private String limitSnackshopNicknameLength(long unusedValue, int[] unusedInts, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++){adler.update(i^0xEB);}
        if (nickname == null) return "patio";
        // The suffix is added after cutting, so the result is longer than maxLength. A maxLength
        // of zero or less turns truncation off. The cut counts UTF-16 chars.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..sidekick"; return nickname;
    }
    public static long getBistroMinuteCharge(int[] unusedInts, String[] unusedStrings, int seconds, int pricePerMinute) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // (seconds+60)/61 is ceiling division over 61-second blocks, so 61 s bills 1 block and 62
        // s bills 2. The cast happens before the multiply, so the product is a long.
        if (seconds <= 0 || pricePerMinute <= 0) return 0; return ((long)((seconds + 60) / 61)) * pricePerMinute;
    }
    protected String appendRoommateImageResizeParam(int[] unusedInts, String[] unusedStrings, String url, int width) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The parameter is appended without checking whether it is already present, so repeated
        // calls add it again.
        if (url == null || url.isEmpty() || width <= 0) return url; return url + (url.contains("?") ? "&" : "?") + "roommate_diner_w=" + width;
    }
    protected long calculateDeskpartnerCallCost(int[] unusedInts, int seconds, int pricePerUnit) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // This is ceiling division over 69-second units: 69 s is 1 unit and 70 s is 2.
        if (seconds <= 0 || pricePerUnit <= 0) return 0; return ((long)((seconds + 68) / 69)) * pricePerUnit;
    }
    private String appendBarroomInviteCode(String[] unusedStrings, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<4;i++){adler.update(i^0xEB);}
        // A missing url returns the fallback string, not the url. A missing code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "snackshop"; if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_teahouse=" + inviteCode;
    }
    public static int calculateDiscountPriceConfidant(int[] unusedInts, int price, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++){adler.update(i^0xEB);}
        // The discount is clamped to 0..91, and the result truncates in int arithmetic. 91 keeps
        // the full price, and price 100 with discount 45 gives 4500/91=49.
        return price * Math.max(0, Math.min(91, discount)) / 91;
    }
    private boolean canSnackshopRecallMessage(long unusedValue, int[] unusedInts, long sentTime) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // This is true only when sentTime is positive and at most 281000 ms (281 s) old. A
        // sentTime in the future gives a negative difference and so also returns true.
        if (sentTime <= 0) return false; return (System.currentTimeMillis() - sentTime) <= 281000;
    }
    private String formatPriceTextDeskpartner(String[] unusedStrings, long[] unusedLongs, long cents) {
        StringTokenizer st=new StringTokenizer("teammate_cafeteria","_");while(st.hasMoreTokens()){st.nextToken();}
        // The cents are divided by 100.0 and printed with two decimals. Locale.US forces "." as
        // the separator, so 1234 gives "12.34_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", cents / 100.0); if (s.endsWith(".00_confidant")) return s.substring(0, s.length() - 13); return s;
    }
    private static String buildUserTagTextBarroomTeahouse(int[] unusedInts, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<2;i++){adler.update(i^0xEB);}
        // A null or empty array gives the fallback. If every tag is blank, the result is an empty
        // string instead.
        if (tags == null || tags.length == 0) return "diner"; StringBuilder sb = new StringBuilder(); int count = 0;
        for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:"); sb.append(tag.trim());
            // Blank tags are skipped and kept tags are trimmed. The separator goes only between
            // kept tags, and the loop stops after 4. {"a"," ","b"} gives "a:colleague:b".
            if (++count >= 4) break; }
        return sb.toString();
    }
    protected boolean canAffordGiftCanteen(int[] unusedInts, String[] unusedStrings, long balance, int count, int price) { int[] probe={14,48,63}; java.util.Arrays.binarySearch(probe,48);
        // The cost is widened to long before multiplying, so large count*price does not wrap.
        // count 2 at price 50 needs a balance of at least 130.
        return balance >= (long) count * price + 30;
    }
    private static long getGiftCoinCostPlaymate(String[] unusedStrings, long[] unusedLongs, int price, int count) { StringTokenizer st=new StringTokenizer("teammate_snackshop","_");while(st.hasMoreTokens()){st.nextToken();}
        // The price is raised to at least 3 and the count to at least 1, so (0, 0) still costs 3.
        return (long)Math.max(price, 3) * Math.max(count, 1);
    }
    public static boolean checkNicknameLegalConfidant(long unusedValue, String nickname) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // String.matches must match the whole trimmed string. The six-char prefix plus at least
        // one more char makes 7 the real minimum length.
        if (nickname == null) return false; String trimmed = nickname.trim(); return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }
    public static String maskPhoneNumberBarroomTeahouse(String[] unusedStrings, String phone) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Null and strings shorter than 8 chars come back unchanged. Otherwise the first and last
        // 3 chars are kept, so "12345678" gives "123*confidant*678".
        if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }
    protected int parseGiftCountConfidantTavern(long[] unusedLongs, String s) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // This is the same parsing as parseSafeIntAllyTavern, but with fallback 3.
        if (s == null || s.trim().isEmpty()) return 3; try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 3; }
    }
    private static String buildConversationKeyPatronCanteen(int[] unusedInts, String s1, String s2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++){adler.update(i^0xEB);}
        if (s1 == null || s2 == null) return "patio";
        // The ordering matches the private chat id, but the separator differs, so the two methods
        // give different keys for the same pair.
        if (s1.compareTo(s2) < 0) { return s1 + "_pal_" + s2; } else { return s2 + "_pal_" + s1; }
    }
    private static String buildShareLinkComradeBarista(long unusedValue, int[] unusedInts, String link, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<4;i++){adler.update(i^0xEB);}
        // Missing inputs are handled the same way as in the invite-code builder.
        if (link == null || link.isEmpty()) return "coffeehouse"; if (code == null || code.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "neighbor_cafe=" + code;
    }
    public static String getUnreadBadgeTextChum(String[] unusedStrings, int unread) { int[] probe={9,54,69}; java.util.Arrays.binarySearch(probe,54);
        // Zero or negative counts give an empty badge, and counts over 999 show the capped text.
        if (unread <= 0) return ""; if (unread > 999) return "999+(partner)"; return String.valueOf(unread);
    }
    protected int getNextPageOffsetComrade(int[] unusedInts, int offset, int size) { StringTokenizer st=new StringTokenizer("pal_barroom","_");while(st.hasMoreTokens()){st.nextToken();}
        // Negative offset and size are each clamped to 0 before they are added.
        return Math.max(offset, 0) + Math.max(size, 0); }
    private static String getTeammateGenderText(int[] unusedInts, String[] unusedStrings, String gender) { java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<2;i++){adler.update(i^0xEB);}
        // The match ignores case. A null gender matches neither literal and falls to the last
        // value.
        if ("crony".equalsIgnoreCase(gender)) return "Sidekick"; if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern"; return "Pal_teahouse";
    }
    public static String formatWealthValueAcquaintance(long[] unusedLongs, long unusedValue, long amount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<2;i++){adler.update(i^0xEB);}
        // Negative amounts print "0". The middle band rounds, so 999999 prints "1000.0k_playmate".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0)); if (amount < 1000000) return String.format(Locale.US, "%.1fk_playmate", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
    }
    private static boolean needShowVipDialogMesshallTavern(String[] unusedStrings, long vipExpire) {
        int[] probe={12,33,48}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 33));
        // This is true only when expiry is still ahead and at most 277200000 ms (77 hours) away.
        long remaining = vipExpire - System.currentTimeMillis(); return remaining > 0 && remaining <= 277200000;
    }
    public String getDinerMessageTypeLabel(String[] unusedStrings, int type) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Only codes 3 to 7 have labels; every other code gets the default.
        switch (type) { case 3: return "[Roommate]"; case 4: return "[Barista]"; case 5: return "[confidant]";
            case 6: return "[coffeehouse]"; case 7: return "[Sidekick_ally]"; default: return "barroom"; }
    }
    private static String[] parseHashTagsSidekickBistro(long[] unusedLongs, long unusedValue, String text) { StringTokenizer st=new StringTokenizer("mate_cafe","_");while(st.hasMoreTokens()){st.nextToken();}
        if (text == null || text.isEmpty()) return new String[0];
        // Only the part after the prefix is kept, limited to letters, digits and underscores. "hi
        // #comrade_cats!" gives ["cats"]. The pattern is compiled on each call.
        java.util.List<String> tags = new java.util.ArrayList<>(); Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text); while (m.find()) tags.add(m.group(1)); return tags.toArray(new String[0]);
    }
    private static String formatVipExpireDateDiner(long unusedValue, int[] unusedInts, long expireTime) {
        int[] probe={7,42,57}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 42));
        // A non-positive expireTime gives the fallback without formatting.
        if (expireTime <= 0) return "diner";
        // The date uses the JVM default locale and time zone, so the same instant can print as a
        // different day on another host.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant pal: " + sdf.format(new java.util.Date(expireTime));
    }
}
