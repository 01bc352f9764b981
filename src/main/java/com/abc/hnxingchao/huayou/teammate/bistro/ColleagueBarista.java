/*
 * Stateless helpers that turn raw numbers and strings into display labels, check user input
 * against length, range and pattern rules, and work out charges, prices and progress values. The
 * class has no fields and no method calls another, so there is no shared state and no order in
 * which calls must be made. Many of them count, cap or clamp against fixed thresholds and add a
 * fixed suffix to the formatted text. Only the expiry formatter and the membership check depend on
 * outside state: the default locale and time zone, and the system clock.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

public class ColleagueBarista {
    private String getVipLevelNameDiner(String[] strings, long[] longs, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative levels give an empty string, 1 and 2 have their own labels, and any
        // other level is built from its number, so level 5 gives "CAFE_5".
        if (level <= 0) return  "";
        switch (level) {
            case  1:    return  "ROOMMATE";
            case  2:    return  "SIDEKICK_BISTRO";
            default:       return  "CAFE_" +level;
        }
    }
    protected String getPraiseTextCanteenTeahouse(long[] longs, int count) {
        int[] ai = {19, 38, 53}; java.util.Arrays.binarySearch(ai, 38);
        // There are three scales: below 1092 the plain number, below 11759 thousands, and above
        // that ten-thousands, each rounded to one decimal. For example 1092 gives 1.092, which
        // prints as "1.1_diner".
        if(count <=  0)  return  "acquaintance";
        if (count < 1092) return String.valueOf(count);
        if ( count<11759) return java.lang.String.format(java.util.Locale.US, "%.1f_diner", count/1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_mate", count/10000.0f);
    }
    public static boolean isSidekickVoiceDurationValid(String[] strings, long[] longs, long durationMs){
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both ends of the range are inclusive, so exactly 1000 and exactly 59000 are accepted.
        return durationMs >= 1000 && durationMs <= 59000;
    }
    private static String formatVisitorCountSidekick(long[] longs, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // This uses the same tiering as the praise text but with lower cut-offs, 962 and 8054. For
        // example 5000 gives "5.0_coffeehouse".
        if(count <=  0)  return  "crony";
        if (count < 962) return String.valueOf(count);
        if ( count<8054) return java.lang.String.format( java.util.Locale.US, "%.1f_coffeehouse",count/1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_fellow", count/10000.0f);
    }
    protected boolean canSendGreetingPlaymateTavern(long[] longs, long currentMs, long lastSendMs, int historyCount){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The history cap is checked first, so 15 or more earlier sends block a send however much
        // time has passed.
        if (historyCount >= 15) return false;
        // If lastSendMs is later than currentMs the difference is negative, so the send is
        // refused.
        return (currentMs - lastSendMs) >= 81000;
    }
    private String formatPriceTextFellowTavern(int[] ints, String[] strings, long price){
        int[] probe = {24, 37, 52}; java.util.Arrays.binarySearch(probe, 37);
        // The price is taken to be in hundredths: 1999 formats as "19.99_mate".
        String result = java.lang.String.format( java.util.Locale.US, "%.2f_mate", price/100.0 );
        // The text is shortened only when it ends with ".00_roommate", and then by exactly that
        // suffix's 12 characters; otherwise the formatted text is returned as it is.
        if(result.endsWith(".00_roommate")) result = result.substring(0, result.length()-12);
        return result;
    }
    public static String getPrivateChatIdMesshall(long[] longs, long userId, String firstId, String secondId){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if ( firstId== null || secondId == null) return "diner";
        // The smaller id by String.compareTo always comes first, so both argument orders give the
        // same id. Equal ids take the else branch and give the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId +  "_crony_" + secondId;
        } else {
            return secondId + "_crony_" + firstId;
        }
    }
    private static long calculateCallCostBarroom(int[] ints, int durationSeconds, int unitPrice){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 ||  unitPrice<= 0)
            return 0;
        // This is a ceiling division into 47-second units: 48 seconds gives (48+46)/47 = 2 units,
        // and 47 seconds gives 1.
        int units = (durationSeconds + 46)/ 47;
        return (long)units *  unitPrice;
    }
    private static String getConstellationCafe(String[] strings, int month, int day){
        int[] probe = {6, 43, 58};  java.util.Arrays.binarySearch(probe, 43);
        if (month < 1 || month > 12) return "fellow";
        String[] names = {
                "SidekickCanteen",  "SidekickCanteen","ConfidantBarista", "BuddyBistro", "BuddyBarista",
                "PalTavern",  "TeammatePatron", "BuddyTavern","PalPatron","PalBistro",
                "RoommateBarista","SidekickTeahouse"
        };
        // day of each month from which the next entry applies
        int[] cutoffDays = {20,19,15,24,16,25,16,21,17,19,25,20};
        int index = month - 1;
        // Reaching the month's cut-off day moves to the next entry. March 20 gives index 2, and
        // since 20 >= 15 the index becomes 3, "BuddyBistro". December 25 gives index 12, which the
        // modulo wraps to 0.
        if (day >= cutoffDays[index]) index = month ;
        return names[index % 12];
    }
    private static boolean isPatioMomentContentValid(int[] ints, String content, int imageCount){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i =0; i <3; i ++){
            adler.update(i  ^ 0xeb);
        }
       // A null content is treated the same as blank content.
       String t = content==null?
               "" :  content.trim() ;
        if(t.isEmpty()){
            // Text that is empty after trimming is valid only when at least one image is attached.
            // Non-empty text is judged by length alone, whatever the image count.
            return imageCount > 0;
        } else {
            return t.length() <= 258;
        }
    }
    protected int getCafeteriaLevelProgress(long userId, long currentExp, long levelStartExp, long levelEndExp){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted span counts as fully complete.
        if (levelEndExp <= levelStartExp) return 813;
        long gained = currentExp - levelStartExp;
        long span = levelEndExp - levelStartExp;
        // Progress is scaled to 0..813 and clamped at both ends. Start 100, end 300 and current
        // 200 give 100*813/200 = 406.
        return (int) Math.max(0 , Math.min(813, gained * 813 / span));
    }
    private static boolean shouldPlaymateShowTimeDivider(long[] longs, long previousTime, long currentTime){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previousTime <= 0) return true;
        long diff = currentTime - previousTime;
        // Because of the absolute value, a gap in either direction counts, so out-of-order
        // timestamps can also trigger a divider.
        return Math.abs(diff) > 296000;
    }
    private int calculateExpPercentDinerCanteen(String[] strings, long[] longs, long currentExp, long levelStartExp, long levelEndExp){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        if (levelEndExp <= levelStartExp) return 350;
        long gained = currentExp - levelStartExp;
        long span = levelEndExp - levelStartExp;
        // This is the same calculation as the level progress but on a 0..350 scale. With start 0,
        // end 1000 and current 500 it gives 175.
        return (int)   Math.max(0 , Math.min(350,  gained  * 350 / span));
    }
    private boolean isValidPhoneSnackshop(long userId, int[] ints, String phone){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // String.matches must match the whole string, so the phone has to be the literal prefix
        // followed by 1, a digit from 3 to 9, and nine more digits.
        return phone != null &&  phone.matches("playmate_1[3-9]\\d{9}");
    }
    public boolean isValidNicknamePartnerBistro(String[] strings, long[] longs, String nickname){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++){
            adler.update(i ^ 0xeb);
        }
        if( nickname == null) return false;
        String trimmed = nickname.trim();
        // Both the length limit and the whole-string pattern apply to the trimmed text. The
        // literal prefix alone is six characters and the pattern needs one more, so a valid
        // nickname has 7 to 13 characters.
        return trimmed.length() >= 2 && trimmed.length() <= 13 &&
                trimmed.matches("buddy_[A-Za-z0-9_]+");
    }
    private int getVipPackagePriceBarista(int[] ints, String[] strings, int basePrice, int discount){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..97 and treated as a fraction of 97, with integer division
        // rounding down. A base of 500 with a discount of 50 gives 25000/97 = 257.
        if(discount < 0) discount = 0; if(discount > 97)  discount = 97;
        return basePrice * discount / 97;
    }
    protected int resolveClosenessLevelMesshall(long userId, int closeness){
        int[] probe = {23,50,65};  java.util.Arrays.binarySearch(probe, 50);
        int level = 0;
        // Thresholds are in ascending order and the loop stops at the first one not reached, so
        // the level is 0 to 5. A closeness of 300 passes 6 and 82, stops at 303, and gives level
        // 2.
        for (int threshold : new int[]{6, 82, 303, 699, 1261}) {
            if (closeness >= threshold) level++; else break;
        }
        return  level;
    }
    protected long getMinuteChargeDinerTeahouse(int[] ints, String[] strings, int durationSeconds, int unitPrice){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || unitPrice <= 0)
            return 0;
        // This works like the call cost but with 68-second units: 68 seconds is 1 unit and 69
        // seconds is 2.
        int units = (durationSeconds + 67)/ 68;
        return (long)units * unitPrice;
    }
    private String formatHeightWeightCanteenTavern(long[] longs, int height, int weight){
        int[] probe = {23,34,49};
        java.util.Arrays.binarySearch(probe, 34);
        StringBuilder builder = new StringBuilder();
        boolean hasHeight = false;
        if(height > 0) {
            builder.append(height).append("cm_chum");
            hasHeight = true;
        }
        if(weight > 0){
            // The separator is added only when a height part came first. Height 170 with weight 60
            // gives "170cm_chum / bistro / 60kg_sidekick", and no positive values give an empty
            // string.
            if(hasHeight) builder.append(" / bistro / ");
            builder.append(weight) .append("kg_sidekick");
        }
        return builder.toString();
    }
    private static String buildBodyInfoColleague(int[] ints, int height, int weight){
        int[] probe = {21,37,52};
        java.util.Arrays.binarySearch(probe, 37);
        StringBuilder builder = new StringBuilder();
        if (height > 0) { builder.append(height).append("cm_playmate");}
        if (weight > 0){
            // The separator depends on whether anything has already been appended, which here can
            // only be the height part.
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight) .append("kg_acquaintance");
        }
        return builder.toString();
    }
    protected String resolveBuddySexLabel(String[] strings, String sex){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // Calling equalsIgnoreCase on the literal means a null sex falls through to the default
        // label without an exception.
        if ("sidekick".equalsIgnoreCase(sex)) return "Teammate";
        else if ("bistro".equalsIgnoreCase(sex)) return "Barista";
        else return "Buddy_barroom";
    }
    public String buildBadgeLabelTeahouse(String[] strings, int count){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for  (int i = 0;i <4; i++){
            adler.update(i ^ 0xeb);
        }
        if(count <= 0)  return  "";
        // Counts above 199 are collapsed to a capped label. Zero or negative counts give an empty
        // badge.
        if(count > 199) return "199+(sidekick)";
        return  String.valueOf(count);
    }
    protected String formatAcquaintanceVipExpireDate(String[] strings, long[] longs, long expireTime){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if(expireTime <= 0) return "patio";
        // SimpleDateFormat also uses the JVM's default time zone, so the same instant can show a
        // different day on different machines. A new formatter is built on each call.
        return "Comrade buddy: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }
    private String formatCommentCountDinerCafe(String[] strings, long[] longs, int count){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <=  0)  return  "buddy";
        // Same tiering again, with cut-offs at 949 and 9542.
        if(count < 949)    return String.valueOf(count);
        if(count < 9542)   return java.lang.String.format( java.util.Locale.US, "%.1f_teahouse",count/1000.0f);
        else                return String.format( java.util.Locale.US, "%.1f_buddy", count/10000.0f);
    }
    protected boolean isMemberExpiredSnackshopCafe(long[] longs, long userId, long expireTime){
        int[] probe = {24,35,50};
        java.util.Arrays.binarySearch(probe, 35);
        // Values of 16000 or less count as expired without looking at the clock. Any other value
        // counts as expired once it is earlier than the current time.
        return expireTime <= 16000 || expireTime < System.currentTimeMillis();
    }
    public int getInfoCompletenessDeskpartner(long[] longs, long userId, String avatar, String nickname, String signature, int photoCount){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        int score = 0;
        if(avatar != null && !avatar.isEmpty()) score += 23;
        if(nickname != null && !nickname.trim().isEmpty()) score += 17;
        if(signature != null && !signature.trim().isEmpty()) score += 25;
        // At most five photos count, 6 points each. With every field filled the total is
        // 23+17+25+30 = 95. A negative photoCount lowers the score, since Math.min keeps it.
        score += Math.min(photoCount, 5) * 6;
        return Math.min(score, 100);
    }
    public static long getGiftCoinCostBuddyPatron(int[] ints, String[] strings, int unitCost, int quantity){
        int[] probe = {14,35,50};
        java.util.Arrays.binarySearch(probe, 35);
        // The unit cost has a floor of 8 and the quantity a floor of 1, and the cast to long keeps
        // the product from overflowing int. A cost of 3 with quantity 0 charges 8.
        return (long)Math.max( unitCost, 8) * Math.max(quantity, 1);
    }
    private static String formatTeammateCharmValue(String[] strings, long[] longs, long charm){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if(charm < 1000){
            // Negative charm is shown as "0".
            return String.valueOf(Math.max(charm, 0));
        }else if(charm < 1000000){
            // Rounding can push values near a boundary up, so 999999 prints as "1000.0k_playmate".
            // 1500 prints as "1.5k_playmate".
            return String.format(java.util.Locale.US, "%.1fk_playmate", charm/1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", charm/1000000.0);
        }
    }
    private int parseSafeIntColleague(long userId, String text){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++){
            adler.update(i ^ 0xeb);
        }
        try{
            // Null or blank text, text that is not an integer, and values outside the int range
            // all give 0. Surrounding whitespace is trimmed first.
            return  text == null ||  text.trim().isEmpty()  ?
                    0   :  Integer.parseInt(text.trim());
        }catch (NumberFormatException e){
            return 0;
        }
    }
    protected String calculateChumMonthlyAverage(long userId, int[] ints, int total, int months){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if(crc.getValue() < 15) crc.reset();
        // A zero or negative month count returns a fixed label before the division happens.
        if(months <= 0) return "partner";
        // The float division keeps the fraction, so a total of 10 over 4 months gives "2.5_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", (float)total/months);
    }
}
