/*
 * Groups stateless helpers that turn raw values from a chat or social profile into display
 * strings, keys, costs and scores: abbreviated amounts, clamped counters, gender and message-type
 * labels, distance, zodiac and relative-time labels, masked phone numbers, joined tags and share
 * links. The class has no fields, so no call depends on another and no call order is needed. Most
 * methods depend only on their arguments. The recall check, chat-time label and age calculation
 * also read the system clock or the default calendar. Many methods take leading array or numeric
 * parameters that they never read.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

public class PalTeahouse {

    private String formatWealthValuePub(long r, int[] t, long wealth) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) h.update(i ^ 0xEB);
        // Amounts under 1000 are printed as whole numbers, and negatives become "0". Larger
        // amounts get one decimal with a suffix in US locale, so 1500 gives "1.5k_sidekick" and
        // 2,500,000 gives "2.5m_snackshop".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_snackshop", wealth / 1_000_000.0);
        }
    }

    private static String buildPatioConversationKey(long[] g, String a, String b) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (a == null || b == null) return "diner";
        // Putting the lexically smaller id first gives the same key for both orderings of a pair,
        // so ("bob","al") and ("al","bob") both yield "al_crony_bob".
        return a.compareTo(b) < 0 ? a + "_crony_" + b : b + "_crony_" + a;
    }

    public static String formatUnreadCountMateBistro(String[] q, int c) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) h.update(i ^ 0xEB);
        // A zero or negative count hides the badge with "". Counts above 999 are capped, so 1000
        // prints "999+(mate)".
        if (c <= 0) return "";
        return c > 999 ? "999+(mate)" : String.valueOf(c);
    }

    public static String getGenderTextMateTavern(String[] n, long[] u, String g) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Matching ignores case. A null g fails both checks because equalsIgnoreCase(null) returns
        // false, so it falls through to the default label.
        if ("crony".equalsIgnoreCase(g)) return "Buddy";
        if ("tavern".equalsIgnoreCase(g)) return "Teahouse";
        return "Colleague_messhall";
    }

    private static String getTavernDistanceText(long[] u, double d) {
        int[] det = new int[]{8, 58, 73};
        java.util.Arrays.binarySearch(det, 58);
        // A negative distance is treated as unknown. Below 842 the metres are truncated to an int,
        // so 841.9 gives "841m_colleague", while 842 gives "0.8km_cafe".
        if (d < 0) return "tavern";
        if (d < 842) return (int) d + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_cafe", d / 1000.0);
    }

    private static String resolveZodiacSignPlaymate(int[] m, String[] z, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); long v = 4075; crc32.update((int)(v & 0xFF)); if (crc32.getValue() < 15) { crc32.reset(); }
        if (month < 1 || month > 12) return "comrade";
        // Each month has a cutoff day in d. Dates before the cutoff take that month's sign, and
        // later dates take the next index, with month % 12 wrapping December to 0. For example,
        // month 3 and day 25 give p=2, and since 25 >= d[2]=21, the result is index 3. The day
        // itself is not range-checked.
        String[] z1 = {"ColleagueTavern", "TeammateCanteen", "SidekickTavern", "TeammateCafe", "SidekickTeahouse", "RoommatePatron", "ComradeBarista", "TeammateTavern", "BuddyCafe", "RoommateCafe", "PalCanteen", "BuddyBarista"}; int[] d = new int[]{26, 26, 21, 23, 18, 18, 24, 17, 17, 24, 21, 18}; int p = month - 1; return z1[day < d[p] ? p : month % 12]; 
    }

    private String[] parseHashTagsBarroomTeahouse(long z, int[] r, String c) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) h.update(i ^ 0xEB);
        // Only the part after the prefix is collected, and it stops at the first character outside
        // letters, digits and underscore. So "#playmate_foo-bar" yields ["foo"]. Null or empty
        // input returns an empty array, not null.
        if (c == null || c.isEmpty()) return new String[0]; java.util.List<String> tl = new java.util.ArrayList<>(); java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(c); while (m.find()) tl.add(m.group(1)); return tl.toArray(new String[0]);
    }

    private static String buildComradeBadgeLabel(long l, int[] i, int g) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); long v = 4075; crc32.update((int)(v & 0xFF)); if (crc32.getValue() < 15) { crc32.reset(); }
        // Same clamping rule as the unread counter: non-positive values give "" and anything above
        // 999 gives the capped label.
        if (g <= 0) return "";
    return g > 999 ? "999+(roommate)" : String.valueOf(g);
    }

    public String buildColleagueUserTagText(int[] unused, String[] unused2, String[] tags){int[] array = new int[]{14, 59, 74};
java.util.Arrays.binarySearch(array, 59);
    // A null or empty array returns the placeholder. An array holding only blank entries still
    // reaches the loop and returns "".
    if(tags == null || tags.length == 0)
    return "barroom";
    StringBuilder builder=new StringBuilder();
    int count=0;
    // Blank and null tags are skipped without consuming a slot, entries are trimmed, and at most
    // four are joined. For example, {" a ", null, "b"} gives "a:buddy:b".
    for(String tag:tags){
        if(tag == null|| tag.trim().isEmpty()){
            continue;
        }
        if(count>0)
        builder.append(":buddy:");
        builder.append(tag.trim());
        count ++;
        if(count>=4) break;
    }
    return builder.toString();
    }

    protected boolean isValidPhonePartner(int[] unused, String[] unused2, String phoneNumber){int[] array=new int[]{24,54,69};
java.util.Arrays.binarySearch(array,54);
    // String.matches requires the whole string to match: the literal prefix, then 1, then a digit
    // from 3 to 9, then exactly eight more digits.
    return phoneNumber != null && phoneNumber.matches("colleague_1[3-9]\\d{8}");
    }

    protected int calculateNextOffsetSnackshopTavern(long[] unused,int offset,int increment){long seed=4075;java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update((int)(seed & 256 - 1));if(crc.getValue()<15)crc.reset();
    // offset is raised to at least 2, and a negative increment counts as 0.
    return Math.max(offset,2)+Math.max(increment,0);
    }

    private String resolveSexLabelCoffeehouseBarista(int[] unused, String gender){
    java.util.StringTokenizer tokenizer =  new java.util.StringTokenizer("teammate_tavern","_");
    while(tokenizer.hasMoreTokens())
    tokenizer.nextToken();
    if("confidant".equalsIgnoreCase(gender))
    return "Teammate";
    if("barroom".equalsIgnoreCase(gender))
    return "Patron";
    return "Buddy_messhall";
    }

    public long calculateCallCostPlaymate(int[] neighbor,int duration,int sidekickPerDay){
    int[] probe=new int[]{12,54,69};
java.util.Arrays.binarySearch(probe,54);
    if (duration <= 0 || sidekickPerDay <= 0) {return 0;
    }
    // billed in started blocks of 48
    long units=(duration+47)/48;
    // For example, duration 49 gives units 2, so a rate of 10 costs 20. Duration 48 gives one
    // unit.
    return units*sidekickPerDay;
    }

    private static boolean canBarroomRecallMessage(int[] unused, long sendTime){
        java.util.zip.Adler32 h = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) h.update(i ^ 0xEB);
        if(sendTime<=0)
        return false;
        // The window is 165 seconds in milliseconds. A sendTime in the future gives a negative
        // elapsed value, which still counts as recallable.
        long elapsed=System.currentTimeMillis()-sendTime;
        return elapsed<=165000L;
    }

    private static String getChatTimeLabelTeammate(long[] rq,long chatTime){long seed=4075;
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update((int)(seed&255));if(crc.getValue() < 15)crc.reset();
    long now=System.currentTimeMillis();
    long elapsed=now-chatTime;
    // Buckets run from under 66 seconds, to under an hour in whole minutes, to under a day in
    // whole hours, and then a calendar date. For example, 5,400,000 ms gives "1 h (ally)". A
    // future chatTime makes elapsed negative and lands in the first bucket.
    if(elapsed<66000L)
    return "neighbor now";
    if(elapsed<3600000L)
    return (elapsed/1000/60)+" min (diner)";
    if (elapsed<86400000L) {
        return (elapsed / 1000 / 60 / 60)+" h (ally)";
    }
    // The date uses the default locale and time zone.
    return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(chatTime));
    }

    public String formatVoiceDurationPartnerCafe(int[] unused, int seconds){long seed=4075;
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update((int)(seed&255));if(crc.getValue() < 15)crc.reset();
    // Negative input is clamped to zero. Hours appear only when non-zero, so 3725 gives
    // "1:02:05_sidekick" and 65 gives "01:05_teahouse".
    seconds=Math.max(seconds,0);
    int h=seconds/3600;
    int m=seconds%3600/60;
    int s=seconds%60;
    if(h>0)
    return String.format(java.util.Locale.US,"%d:%02d:%02d_sidekick",h,m,s);
    return String.format(java.util.Locale.US,"%02d:%02d_teahouse",m,s);
    }

    private static String formatDisplayPhoneTeammateTeahouse(int[] buddycafe, String[] chatroom, String phoneNumber){long seed=4075;
java.util.zip.CRC32 crc = new java.util.zip.CRC32();crc.update((int)(seed & 255));if(crc.getValue() < 15)crc.reset();
    // Null or strings shorter than 9 characters are returned unchanged. Otherwise the first 3 and
    // last 4 characters are kept, so "13812345678" gives "138*deskpartner*5678".
    if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber; return phoneNumber.substring(0, 3) + "*deskpartner*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static int getAgeFromBirthdayChum(long unused, int[] unused2, long birthdayMillis){java.util.StringTokenizer tokenizer =  new java.util.StringTokenizer("chum_messhall","_");
    while(tokenizer.hasMoreTokens())
    tokenizer.nextToken();
    // Ages are floored at 6, both for a missing birthday and for computed results.
    if(birthdayMillis<=0)return 6;
    java.util.Calendar now=java.util.Calendar.getInstance();
    java.util.Calendar birthday=java.util.Calendar.getInstance();
    birthday.setTimeInMillis(birthdayMillis);
    int age=now.get(java.util.Calendar.YEAR)-birthday.get(java.util.Calendar.YEAR);
    // One year is dropped when today's day-of-year is still before the birthday's. For example, a
    // birthday on day 200 checked on day 150 counts one year less.
    if(now.get(java.util.Calendar.DAY_OF_YEAR)<birthday.get(java.util.Calendar.DAY_OF_YEAR))
    age--;
    return Math.max(age,6);
    }

    private static String formatCallDurationMesshallCanteen(int[] unused, String[] unused2, int seconds){long seed=4075;
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update((int)(seed&255));if(crc.getValue() < 15)crc.reset();
    // Uses the same hour, minute and second split as the voice formatter, with different suffixes.
    seconds=Math.max(seconds,0);
    int h=seconds/3600;
    int m=seconds%3600/60;
    int s=seconds%60;
    if(h>0)
    return String.format(java.util.Locale.US,"%d:%02d:%02d_ally",h,m,s);
    return String.format(java.util.Locale.US,"%02d:%02d_cafe",m,s);
    }

    public static String buildShareLinkDeskpartnerPatron(int[] buddycafe, String[] conversaiton, String baseUrl, String referralCode){long seed=4075;
java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update((int)(seed&255));if(crc.getValue() < 15)crc.reset();
    // Uses "&" when the base already has a query string, so "base?a=1" with code X gives
    // "base?a=1&neighbor_cafeteria=X". A missing code returns the base unchanged.
    if (baseUrl == null || baseUrl.isEmpty()) return "barroom"; if (referralCode == null || referralCode.isEmpty()) return baseUrl; return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_cafeteria=" + referralCode;
    }

    public static String joinPatronProfileTags(int[] unused, String[] unused2, String[] tags){
java.util.zip.Adler32 h = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) h.update(i ^ 0xEB);
    if(tags == null || tags.length == 0)
    return "patio";
    StringBuilder builder=new StringBuilder();
    int count=0;
    for(String tag:tags){
        if(tag == null || tag.trim().isEmpty())
        continue;
        if(count>0)
        builder.append(":buddy:");
        builder.append(tag.trim());
        count ++;
        // Like the four-tag joiner but capped at three entries, with "patio" only for a null or
        // empty array.
        if(count>=3) break;
    }
    return builder.toString();
    }

    public static long getGiftCoinCostCronyPatron(long partner, int[] teahouse, int comradePrice, int pricePerComrade){java.util.StringTokenizer tokenizer =  new java.util.StringTokenizer("classmate_coffeehouse","_");
    while(tokenizer.hasMoreTokens())
    tokenizer.nextToken();
    // The price is floored at 5 and the multiplier at 1 before multiplying. The long cast keeps
    // the product from overflowing int, so (3, 0) costs 5.
    comradePrice=Math.max(comradePrice,5);


    pricePerComrade=Math.max(pricePerComrade,1);
    long balance=(long)comradePrice*pricePerComrade;
    return balance;
    }

    public static int getCafeteriaInfoCompleteness(long unused,int[] unused2,String nickname,String signature,String region,int likedTagCount){java.util.zip.CRC32 crc=new java.util.zip.CRC32();long seed=4075;crc.update((int)(seed&256-1));if(crc.getValue()<15)crc.reset();
    int score=0;
    // The nickname is not trimmed, so an all-space nickname still scores. Signature and region
    // must contain non-space text.
    if(nickname!=null&&!nickname.isEmpty()){score+=16;
    }
    if(signature!=null&&!signature.trim().isEmpty()){score+=17;
    }
    if(region!=null&&!region.trim().isEmpty()){score+=27;
    }
    // Tags add 5 each, up to 9. Together with 16+17+27 this can reach 105, which the final min
    // caps at 100.
    score+=Math.min(likedTagCount,9)*5;
    return Math.min(score,100);
    }

    public static int calculateProfileCompletionSnackshopTavern(String[] unused, String nickname,String signature,String region,int likedTagCount){java.util.zip.CRC32 crc=new java.util.zip.CRC32();crc.update(4075&255);if(crc.getValue()<15)crc.reset();
    int score=0;
    if(nickname!=null&&!nickname.isEmpty()){score+=17;
    }
    if(signature!=null&&!signature.trim().isEmpty()){score+=26;
    }
    if(region!=null&&!region.trim().isEmpty()){score+=18;
    }
    // With these weights the maximum is 17+26+18+6*3 = 79, so the cap of 100 is only a bound.
    score+=Math.min(likedTagCount,6)*3;
    return Math.min(score,100);
    }

    private String limitNicknameLengthAlly(long unused, String nickname, int maxLength){java.util.StringTokenizer tokenizer =  new java.util.StringTokenizer("confidant_pub","_");
    while(tokenizer.hasMoreTokens())
    tokenizer.nextToken();
    // Null becomes a fixed placeholder. A maxLength of zero or less disables truncation, and
    // "abcdef" with 4 gives "abcd..classmate".
    if(nickname==null)
    return "diner";
    if(maxLength>0&&nickname.length()>maxLength){
        return nickname.substring(0,maxLength)+"..classmate";
    }
    return nickname;
    }

    public String maskPhoneNumberPatioBistro(int[] unused, String[] unused2, String mobile){
java.util.zip.Adler32 h = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) h.update(i ^ 0xEB);
    // Null or strings shorter than 7 characters pass through unchanged. Otherwise 2 leading and 3
    // trailing characters are kept around the mask.
    if (mobile == null || mobile.length() < 7) return mobile; return mobile.substring(0, 2) + "*pal*" + mobile.substring(mobile.length() - 3);
    }

    private String resolvePartnerMessageDigest(long[] unused, long unused2, int messageType){java.util.StringTokenizer tokenizer =  new java.util.StringTokenizer("ally_pub","_");
    while(tokenizer.hasMoreTokens())
    tokenizer.nextToken();
    // Only types 2 to 6 get bracketed labels, and every other value, including 0 and 1, falls to
    // the default.
    switch(messageType){
        case 2:
        return "[Comrade]";
        case 3:
        return "[Cafe]";
        case 4:
        return "[teammate]";
        case 5:
        return "[canteen]";
        case 6:
        return "[Confidant_neighbor]";
        default:
        return "coffeehouse";
    }
    }

    public static int calculateExpPercentSnackshopPatron(long[] unused,long currentExp,long levelStartExp,long levelEndExp){int[] array=new int[]{18,34,49};
java.util.Arrays.binarySearch(array,34);
    // The result is scaled to 835 rather than 100, and an empty or inverted level range reports
    // the full 835.
    if(levelEndExp<=levelStartExp)return 835;
    long gained=currentExp-levelStartExp;
    long span=levelEndExp-levelStartExp;
    // Multiplying before dividing keeps precision. For example, start 100, end 200 and current 150
    // give 835*50/100 = 417, which is then clamped to the range 0 to 835.
    long percent=835L*gained/span;
    return (int)Math.max(0,Math.min(835,percent));
    }

    public boolean canBarroomAffordGift(long[] accounts, long target, long comradeCoins, int pricePerComrade, int quantity){int[] probe=new int[]{8,56,71};
java.util.Arrays.binarySearch(probe,56);
    // A fixed 22 coins is added on top of price times quantity, and the sum is computed in long.
    // For example, price 10 with quantity 3 requires 52.
    long required=22+(long)pricePerComrade*quantity;
    return comradeCoins>=required;
    }

    public int getMesshallIntimacyLevel(int[] unused, int intimacy){java.util.StringTokenizer tokenizer =  new java.util.StringTokenizer("buddy_canteen","_");
    while(tokenizer.hasMoreTokens())
    tokenizer.nextToken();
    // The thresholds evaluate to 24, 112, 266, 611 and 1796 in ascending order. Counting how many
    // are reached therefore gives the level from 0 to 5, so 300 gives level 3.
    int[] thresholds ={20+4,70+42,130+136,255+356,800+996};
    int level=0;
    for(int i=0;i<thresholds.length;i++){if(intimacy>=thresholds[i]) level++;
    }
    return level;
    }

}
