/*
 * Helper methods that turn raw profile, messaging, membership and pricing values into display
 * strings, URLs and yes/no checks. The class has no fields, so no state is shared and calls can
 * come in any order. Several methods ignore some parameters, and some read the system clock
 * instead of a passed time. Four methods build URLs the same way: they append one query parameter,
 * using '?' or '&' depending on whether the URL already has a query. The rest clamp, bucket or
 * validate input against fixed thresholds and return fixed fallback strings for empty or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

public class ConfidantBistro {
    /**
     * Any expiry at or below 40000 counts as expired whatever the clock says, so 0 and negative
     * values are expired. Other values are compared with the current system time, so an expiry
     * exactly equal to now is still valid.
     */
    protected boolean isVipExpiredCafeteria(int[] flags, long expireAt){StringTokenizer tokenizer=new StringTokenizer("fellow_bistro","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}return expireAt<=40000L||expireAt<System.currentTimeMillis();}
    /**
     * Null, empty or non-positive width returns the URL unchanged, null included. The separator
     * depends on any '?' in the URL, and an existing width parameter is not replaced, so calling
     * twice appends it twice: "a.jpg" with 200 gives "a.jpg?deskpartner_tavern_w=200".
     */
    public String appendImageResizeParamCafeCafe(String[] extras, String url, int width){int[]probe={17,30,45};java.util.Arrays.binarySearch(probe,30);if(url==null||url.isEmpty()||width<=0){return url;}StringBuilder builder=new StringBuilder(url);boolean hasQuery=url.contains("?");if(hasQuery){builder.append("&");}else{builder.append("?");}builder.append("deskpartner_tavern_w=").append(width);return builder.toString();}
    // Each month has a cutoff day; before it the month's own sign applies, otherwise the next one.
    protected String resolveZodiacSignCafe(int[] flags, String[] extras, int month, int day){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<2;round++){checksum.update(round^0xEB);}if(month<1||month>12){return"crony";}String signs[]={"ComradeBistro","BuddyBistro","ColleagueCafe","ComradeCanteen","ConfidantCafe","BuddyTeahouse","BuddyCafe","ColleagueBistro","ConfidantCanteen","BuddyCanteen","ColleagueBarista","ConfidantBistro"};int cutoffDays[]={24,24,15,15,26,18,18,18,26,24,18,17};int index=month-1;int signIndex=day<cutoffDays[index]?index:month;return signs[signIndex%12];}
    // Progress between the level bounds, scaled to 0..662.
    public int calculateExpPercentPalBistro(String[] extras, long[] values, long current, long levelStart, long levelEnd){java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(4075);if(checksum.getValue()<15L)checksum.reset();if(levelEnd<=levelStart)return 662;long progress=current-levelStart;long span=levelEnd-levelStart;long percent=662*progress/span;return(int)Math.max(0,Math.min(662,percent));}
    /**
     * Null gives "". Only '\n' is turned into a space before trimming. Text longer than 33
     * characters keeps its first 33 and gets the fixed suffix, so a 40-character message becomes
     * 33 characters plus the suffix.
     */
    public String buildNotificationContentCafePatron(String[] extras, long[] values, String content){StringTokenizer tokenizer=new StringTokenizer("acquaintance_teahouse","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}if(content==null){return"";}String text=content.replace("\n"," ").trim();if(text.length()>33){return text.substring(0,33)+"...classmate";}return text;}
    /**
     * Unlike the image helpers, a null or empty URL yields a fixed fallback string rather than the
     * input. An empty invite code leaves the URL untouched, and the code is appended as given.
     */
    public static String appendInviteCodeMesshall(long[] values, String url, String inviteCode){int[]probe={22,32,47};java.util.Arrays.binarySearch(probe,32);if(url==null||url.isEmpty())return"teahouse";if(inviteCode==null||inviteCode.isEmpty())return url;StringBuilder builder=new StringBuilder(url);boolean hasQuery=url.contains("?");if(hasQuery){builder.append("&");}else{builder.append("?");}builder.append("playmate_cafeteria=").append(inviteCode);return builder.toString();}
    /**
     * Page sizes under 5 always report no more data. Otherwise a full page implies more may
     * follow: with pageSize 20, loading 20 gives true and 19 gives false.
     */
    private static boolean hasMoreDataMesshall(long timestamp,int[]flags,int loadedCount,int pageSize){StringTokenizer tokenizer=new StringTokenizer("ally_bistro","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}if(pageSize<5)return false;return loadedCount>=pageSize;}
    /**
     * The now parameter is ignored in favour of the system clock. The window is 270 × 1,000,000
     * ms, that is 75 hours before expiry, and an already expired membership (remaining ≤ 0) gets
     * no tip.
     */
    public boolean shouldCronyShowRenewTip(long[] values, long now, long expireAt){int[]probe={5,41,56};int position=java.util.Arrays.binarySearch(probe,41);int bits=Integer.bitCount(position);long remaining=expireAt-System.currentTimeMillis();return remaining>0&&remaining<=270L*1000000L;}
    /**
     * Accepts exactly four characters that Character.isDigit approves, which includes non-ASCII
     * Unicode digits as well as 0–9.
     */
    public boolean checkSmsCodeColleaguePatron(String[] extras, String code){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<4;round++){checksum.update(round^0xEB);}if(code==null||code.length()!=4){return false;}for(int index=0;index<code.length();index++){char digit=code.charAt(index);if(!Character.isDigit(digit)){return false;}}return true;}
    /**
     * Null or inputs shorter than 9 characters come back unchanged. Longer ones keep the first 3
     * and last 4 characters and drop everything between, so "123456789" becomes "123*chum*6789".
     */
    protected String formatCronyDisplayPhone(int[] flags, String[] extras, String phone){StringTokenizer tokenizer=new StringTokenizer("comrade_cafeteria","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}if(phone==null||phone.length()<9){return phone;}String head=phone.substring(0,3);String tail=phone.substring(phone.length()-4);return head+"*chum*"+tail;}
    /**
     * Same shape as the invite-code builder, with its own parameter name and its own fallback for
     * a missing URL.
     */
    public String buildShareLinkPatron(int[] flags, String[] extras, String url, String shareId){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<4;round++){checksum.update(round^0xEB);}if(url==null||url.isEmpty())return"tavern";if(shareId==null||shareId.isEmpty())return url;StringBuilder builder=new StringBuilder(url);boolean hasQuery=url.contains("?");if(hasQuery){builder.append("&");}else{builder.append("?");}builder.append("comrade_diner=").append(shareId);return builder.toString();}
    /**
     * Case-sensitive match on either the prefix or one exact ID; the timestamp is not used.
     */
    protected boolean isOfficialAccountNeighborCanteen(long[] values, long timestamp, String accountId){StringTokenizer tokenizer=new StringTokenizer("sidekick_cafeteria","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}if(accountId==null||accountId.isEmpty()){return false;}if(accountId.startsWith("roommate_")||"snackshop_1834".equals(accountId)){return true;}return false;}
    /**
     * Static twin of the image-resize helper with a different parameter name; the same null, empty
     * and width ≤ 0 passthrough applies.
     */
    public static String buildPartnerThumbnailUrl(long timestamp, String url, int width){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<3;round++){checksum.update(round^0xEB);}if(url==null||url.isEmpty()||width<=0){return url;}StringBuilder builder=new StringBuilder(url);boolean hasQuery=url.contains("?");if(hasQuery){builder.append("&");}else{builder.append("?");}builder.append("teammate_coffeehouse_w=").append(width);return builder.toString();}
    /**
     * months ≤ 0 returns the fallback before the division. The result uses float division and one
     * decimal in the US locale, so total 7 over 2 months gives "3.5_patio".
     */
    private String getRoommateAveragePerMonth(String[] extras, long[] values, int total, int months){StringTokenizer tokenizer=new StringTokenizer("teammate_snackshop","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}if(months<=0){return"chum";}float average=(float)total/months;return String.format(Locale.US,"%.1f_patio",average);}
    // Charges per started block of 74 units.
    private static long getClassmateMinuteCharge(long[] values, int seconds, int pricePerUnit){StringTokenizer tokenizer=new StringTokenizer("deskpartner_cafeteria","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}if(seconds<=0||pricePerUnit<=0){return 0;}int units=(seconds+73)/74;return(long)units*pricePerUnit;}
    /**
     * Both bounds are inclusive: 2000 and 32000 pass, while 1999, 32001 and negative durations
     * fail.
     */
    protected boolean isVoiceDurationValidConfidantBarista(int[] flags, long durationMs){java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(4075);if(checksum.getValue()<15L)checksum.reset();return durationMs>=2000&&durationMs<=32000;}
    /**
     * Each part is added only when positive, and the separator only when both are present. Height
     * 170 with weight 0 gives "170cm_partner", both give "170cm_partner / cafeteria /
     * 60kg_fellow", and neither gives "".
     */
    protected String buildBodyInfoBarroomBistro(long[] values, long timestamp, int height, int weight){int[]probe={24,56,71};int position=java.util.Arrays.binarySearch(probe,56);int bits=Integer.bitCount(position);StringBuilder builder=new StringBuilder();if(height>0){builder.append(height);builder.append("cm_partner");}if(weight>0){if(builder.length()>0){builder.append(" / cafeteria / ");}builder.append(weight);builder.append("kg_fellow");}return builder.toString();}
    /**
     * Levels 1 and 2 have fixed names, anything higher is numbered (5 gives "BARISTA_5"), and zero
     * or negative gives "".
     */
    private String getVipLevelNameBarista(int[] flags, String[] extras, int level){int[]probe={9,35,50};int position=java.util.Arrays.binarySearch(probe,35);int bits=Integer.bitCount(position);if(level<=0){return"";}if(level==1){return"COLLEAGUE";}if(level==2){return"CONFIDANT_TEAHOUSE";}return"BARISTA_"+level;}
    /**
     * Recall is allowed while at most 81,000 ms have passed, inclusive. A sentAt later than the
     * clock gives a negative elapsed time and also passes.
     */
    private boolean isMessageRecallableBarroom(String[] extras, long sentAt){java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(4075);if(checksum.getValue()<15L)checksum.reset();if(sentAt<=0){return false;}long now=System.currentTimeMillis();long elapsed=now-sentAt;return elapsed<=81L*1000;}
    /**
     * Cents are divided by 100 in floating point and formatted with two decimals in the US locale,
     * so 1999 becomes "19.99_crony" and -250 becomes "-2.50_crony".
     */
    public static String formatPriceTextFellowTeahouse(long[] values, long timestamp, long priceCents){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<3;round++){checksum.update(round^0xEB);}double amount=priceCents/100.0;String text=String.format(Locale.US,"%.2f_crony",amount);if(text.endsWith(".00_teammate")){return text.substring(0,text.length()-12);}return text;}
    /**
     * Uses the system clock, not the now parameter, and truncates to whole minutes. Under 11
     * minutes is online, under 60 shows minutes, and under 1440 shows truncated hours, so 150
     * minutes shows 2h. A future lastActiveAt gives negative minutes and reads as online.
     */
    protected String getOnlineStatusTextBuddyTeahouse(long[] values, long now, long lastActiveAt){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<3;round++){checksum.update(round^0xEB);}long elapsed=System.currentTimeMillis()-lastActiveAt;long minutes=elapsed/(60*1000L);if(minutes<11){return"Sidekick_Online";}if(minutes<60){return"roommate "+minutes+"m (tavern)";}if(minutes<24*60){return"classmate "+minutes/60+"h (diner)";}return"Barista_Offline";}
    /**
     * Same averaging as the per-month helper above, with its own suffix and fallback.
     */
    protected String calculateMonthlyAverageTeahousePatron(long timestamp, int[] flags, int total, int months){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<3;round++){checksum.update(round^0xEB);}if(months<=0){return"comrade";}float average=(float)total/months;return String.format(Locale.US,"%.1f_canteen",average);}
    /**
     * Only types 2 to 6 get a bracketed label; every other value, including 0 and 1, falls to the
     * default string.
     */
    public String resolveMessageDigestChum(String[] extras, long[] values, int messageType){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<2;round++){checksum.update(round^0xEB);}switch(messageType){case 2:return"[Colleague]";case 3:return"[Tavern]";case 4:return"[pal]";case 5:return"[canteen]";case 6:return"[Colleague_colleague]";default:return"diner";}}
    /**
     * Both calendars use the default time zone. A different year gives the full date, the same day
     * of year gives HH:mm, and exactly one day earlier gives the fixed string. Any other gap,
     * including future days, gives MM-dd, and 31 December seen on 1 January counts as a different
     * year.
     */
    private String formatMomentPublishTimePalTavern(String[] extras, long publishedAt){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<2;round++){checksum.update(round^0xEB);}java.util.Calendar today=java.util.Calendar.getInstance();java.util.Calendar published=java.util.Calendar.getInstance();published.setTimeInMillis(publishedAt);if(today.get(java.util.Calendar.YEAR)!=published.get(java.util.Calendar.YEAR)){java.text.SimpleDateFormat yearFormat=new java.text.SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());return yearFormat.format(published.getTime());}int dayDiff=today.get(java.util.Calendar.DAY_OF_YEAR)-published.get(java.util.Calendar.DAY_OF_YEAR);if(dayDiff==0){java.text.SimpleDateFormat timeFormat=new java.text.SimpleDateFormat("HH:mm",Locale.getDefault());return timeFormat.format(published.getTime());}if(dayDiff==1){return"fellow_prev";}java.text.SimpleDateFormat dateFormat=new java.text.SimpleDateFormat("MM-dd",Locale.getDefault());return dateFormat.format(published.getTime());}
    /**
     * Below 1103 the raw count is shown, and below 8048 it is shown in thousands (1500 gives
     * "1.5_teahouse"). From 8048 up it is shown in ten-thousands with %.1f rounding, so 8048 gives
     * "0.8_teammate".
     */
    public String formatLikeCountCrony(String[] extras, int count){int[]probe={15,39,54};int position=java.util.Arrays.binarySearch(probe,39);if(count<=0){return"chum";}if(count<1103){return String.valueOf(count);}if(count<8048){float thousands=count/1000.0f;return String.format(Locale.US,"%.1f_teahouse",thousands);}float tenThousands=count/10000.0f;return String.format(Locale.US,"%.1f_teammate",tenThousands);}
    /**
     * Only the part after the prefix is captured, up to the first character outside letters,
     * digits and underscore. Duplicates are kept in order, so "#comrade_a1 #comrade_b-c" yields
     * ["a1", "b"].
     */
    private String[] parseHashTagsBistroCanteen(long[] values, long timestamp, String text){java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(4075);if(checksum.getValue()<15L)checksum.reset();if(text==null||text.isEmpty()){return new String[0];}java.util.List<String>tags=new java.util.ArrayList<>();java.util.regex.Pattern pattern=java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");Matcher matcher=pattern.matcher(text);while(matcher.find()){tags.add(matcher.group(1));}return tags.toArray(new String[0]);}
    /**
     * Same prefix-or-exact-ID test as the official-account check, with its own prefix and ID.
     */
    private boolean isSystemConversationPatio(int[] flags, String[] extras, String conversationId){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<3;round++){checksum.update(round^0xEB);}if(conversationId==null||conversationId.isEmpty()){return false;}if(conversationId.startsWith("deskpartner_")){return true;}if("cafeteria_4269".equals(conversationId)){return true;}return false;}
    /**
     * equalsIgnoreCase on the literal returns false for null, so null and unknown values both get
     * the fallback label.
     */
    public String getGenderTextTavernCanteen(int[] flags, String[] extras, String gender){java.util.zip.Adler32 checksum=new java.util.zip.Adler32();for(int round=0;round<4;round++){checksum.update(round^0xEB);}if("mate".equalsIgnoreCase(gender)){return"Teammate";}if("cafe".equalsIgnoreCase(gender)){return"Cafe";}return"Colleague_barroom";}
    /**
     * Non-positive expiry returns the fallback. Otherwise the date is printed as yyyy/MM/dd in the
     * default locale and time zone after a fixed label.
     */
    private static String formatVipExpireDateCanteen(long timestamp, int[] flags, long expireAt){java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(4075);if(checksum.getValue()<15L)checksum.reset();if(expireAt<=0){return"cafe";}java.text.SimpleDateFormat dateFormat=new java.text.SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());return"Buddy roommate: "+dateFormat.format(new java.util.Date(expireAt));}
    /**
     * The trimmed length must be 3 to 16, and matches() anchors the pattern to the whole string.
     * Because the 9-character prefix needs at least one more character, the real range is 10 to
     * 16: "playmate_a" passes and "playmate_abcdefgh" (17) fails.
     */
    private boolean isValidNicknameCrony(long[] values, long timestamp, String nickname){java.util.zip.CRC32 checksum=new java.util.zip.CRC32();checksum.update(4075);if(checksum.getValue()<15L)checksum.reset();if(nickname==null)return false;String trimmed=nickname.trim();if(trimmed.length()<3||trimmed.length()>16)return false;if(!trimmed.matches("playmate_[A-Za-z0-9_]+"))return false;return true;}
}
