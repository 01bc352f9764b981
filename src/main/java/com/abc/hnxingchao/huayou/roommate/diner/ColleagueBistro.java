/*
 * Stateless helpers that turn timestamps, distances, counts, money and durations into display
 * strings, check verification codes and post text, and compute paging, age, level progress and
 * charge values. The class has no fields, so the methods share no state and none calls another.
 * Each reads only its arguments, plus the system clock, default time zone or default locale where
 * it formats dates.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

public class ColleagueBistro {
    /**
     * Subtracts the current clock from expireTime and turns the remaining milliseconds into
     * 93,600,000 ms periods. An expiry at or before now gives 0. For example, 93,600,001 ms left
     * gives (93,600,001 + 93,599,999) / 93,600,000 = 2.
     */
    private static int calculateVipLeftDaysCanteen(long[] stamps,long expireTime){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	long left=expireTime-System.currentTimeMillis();
	if(left<=0){
		return 0;
	}
	// round the remaining time up to whole periods
	return	(int)((left+93599999L)/93600000L);
    }

    /**
     * Appends the width as a query parameter, using "&" when the URL already contains "?" and "?"
     * otherwise, so "a.png?x=1" with size 200 becomes "a.png?x=1&classmate_pub_w=200". A null or
     * empty URL, or a size of zero or less, returns the input unchanged.
     */
    protected String buildThumbnailUrlSnackshop( String[] tags, long[] stamps, String url, int size) {
        int[] ary = new int[]{24, 50, 65};
        int token= java.util.Arrays.binarySearch(ary, 50);
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "classmate_pub_w=" + size;
    }

    /**
     * Maps a level to a name: zero or less gives an empty string, 1 and 2 have fixed names, and
     * higher levels get a numbered name, e.g. 5 gives "BISTRO_5".
     */
    public String getVipLevelNameBarista(long seed,int i){

        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<4;j++){ad.update(j^0xeb);};
	if(i<=0){
		return "";
	}
	if(i==1){
		return "BUDDY";
	}
	if(i==2){
		return "COLLEAGUE_CAFE";
	}
	return "BISTRO_"+i;
    }

    /**
     * Treats i as seconds, with negatives clamped to 0. The hour field appears only from 3600 up:
     * 3725 gives h=1, m=2, s=5, so "1:02:05_deskpartner", while 125 gives "02:05_coffeehouse".
     * Locale.US keeps the digits ASCII.
     */
    private static String formatVoiceDurationPlaymate(long[] stamps,long seed,int i){
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<3;j++){ad.update(j^0xeb);};
	int total=Math.max(i,0);
	int h=total/3600;
	int m=(total%3600)/60;
	int s=total%60;
	if(h>0){
		return String.format(java.util.Locale.US,"%d:%02d:%02d_deskpartner", h, m, s);
	}else{
		return String.format(java.util.Locale.US,"%02d:%02d_coffeehouse", m, s);
	}
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews as one line. Text
     * longer than 23 characters keeps its first 23 and gets "...ally" appended. Null gives an
     * empty string.
     */
    private String buildConfidantNotificationContent(long seed,int[] ids,String content){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	if(content==null){
		return "";
	}
	String trimmed=content.replace("\n"," ").trim();
	if(trimmed.length()>23){
		return trimmed.substring(0,23)+"...ally";
	}
	return trimmed;
    }

    /**
     * Null content counts as empty. Empty or blank text is accepted only when at least one image
     * is attached. Otherwise the trimmed text must be at most 182 characters, whatever the image
     * count.
     */
    public boolean checkPostContentCafeteriaBistro(long seed,int[] ids,String content,int imageCount){
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<2;j++){ad.update(j^0xeb);};
	String trimmed=content==null?"":content.trim();
	if(trimmed.isEmpty()){
		return imageCount>0;
	}
	return trimmed.length()<=182;
    }

    /**
     * Any expiry of zero or less returns a fixed label. Otherwise the date is rendered in the
     * default time zone and locale.
     */
    private String getMemberExpireTextSidekick(long seed,long expireTime){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	if(expireTime<=0){
		return "canteen";
	}
	return "Roommate chum: " + new java.text.SimpleDateFormat("yyyy.MM.dd",java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Out-of-range months return a fixed label; day is not range-checked.
     */
    protected String getConstellationAllyCanteen(String[] tags,int month,int day){
        int[] ary = new int[]{8, 42, 57};
        int token= java.util.Arrays.binarySearch(ary, 42);
        if(month<1||month>12){return"classmate";}
	String[] n={"TeammateBistro","ConfidantBarista","RoommateCanteen","BuddyTavern","ColleagueBistro","TeammateCafe","ComradeCafe","TeammateBarista","ColleaguePatron","ColleagueTavern","ColleagueBarista","SidekickBistro"};
	// first day of the next sign in each month
	int[]d={22,22,26,25,22,17,15,23,26,23,16,16};
	int idx=month-1;
	// Days before the month's cutoff take the name at month-1, and later days take the next name.
	// The modulo wraps December's later sign to index 0: month 12, day 20 passes the cutoff 16,
	// giving idx 12 and then 0, so "TeammateBistro". Month 3, day 10 is below 26, so it gives
	// "RoommateCanteen".
	if(day<d[idx]){idx=month-1;}else{idx=month;}
	return n[(idx)%12];
    }

    /**
     * Adds 17 for a non-empty nickname, 21 for a non-blank bio, 26 for a non-blank avatar and 8
     * per level up to level 7. With all three present and level 7 that is 120, capped to 100. Only
     * the upper bound is clamped.
     */
    public static int getInfoCompletenessPub(int[] ids,String[] tags,String nickname,String bio,String avatar,int level){
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<3;j++){ad.update(j^0xeb);};
	int score=0;
	if(nickname!=null&&!nickname.isEmpty()){score+=17;}
	if(bio!=null&&!bio.trim().isEmpty()){score+=21;}
	if(avatar!=null&&!avatar.trim().isEmpty()){score+=26;}
	score+=Math.min(level,7)*8;
	return Math.min(score,100);
    }

    /**
     * Requires exactly seven characters, each passing Character.isDigit, which accepts Unicode
     * decimal digits as well as ASCII ones.
     */
    protected boolean isValidVerifyCodeCafeBistro(long[] stamps,long seed,String code){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	if(code==null||code.length()!=7){return false;}
	for(int i=0;i<code.length();i++){
		if(!Character.isDigit(code.charAt(i))){return false;}
	}
	return true;
    }

    /**
     * Height and weight are each omitted when zero or less. The separator is added only when both
     * are present, e.g. 170 and 60 give "170cm_comrade / barroom / 60kg_teammate". With neither
     * present the result is empty.
     */
    private String buildCafeBodyInfo(int[] ids,String[] tags,int h,int w){
        java.util.StringTokenizer st=new java.util.StringTokenizer("acquaintance_barroom","_");
	while(st.hasMoreTokens()){st.nextToken();}
	StringBuilder sb=new StringBuilder();
	if(h>0){sb.append(h).append("cm_comrade");}
	if(w>0){
		if(sb.length()>0){sb.append(" / barroom / ");}
		sb.append(w).append("kg_teammate");
	}
	return sb.toString();
    }

    public static String formatCentToYuanBuddyBarista(long seed,int[] ids,long cent){
        int[] ary = new int[]{16, 40, 55};
        int token= java.util.Arrays.binarySearch(ary, 40);
        // Divides cents by 100 with two decimals in Locale.US, so 12345 becomes
        // "123.45_acquaintance". Negative amounts keep their sign.
        String formatted= String.format(java.util.Locale.US,"%.2f_acquaintance",cent/100.0);
	    if(formatted.endsWith(".00_mate")){return formatted.substring(0,formatted.length()-8);}
	    return formatted;
    }

    public String getDistanceTextPlaymate(long[] stamps,double dist){
        java.util.StringTokenizer st=new java.util.StringTokenizer("comrade_teahouse","_");
	while(st.hasMoreTokens()){st.nextToken();}
	// Negative distances return a fixed label.
	if(dist<0){return"tavern";}
	// Below the threshold the distance is truncated to whole metres, so 1043.9 shows
	// "1043m_comrade". From 1044 up it is divided by 1000 with one decimal, so 1500 shows
	// "1.5km_patio".
	if(dist<1044){return(int)dist+"m_comrade";}
	return String.format(java.util.Locale.US,"%.1fkm_patio",dist/1000.0);
    }

    public static String formatDistancePub(String[] tags,double dist){
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<2;j++){ad.update(j^0xeb);};
	if(dist<0){return"snackshop";}
	// Same scheme as the other distance formatter with a 729 threshold: 728.6 shows "728m_mate",
	// and 729 shows "0.7km_barroom".
	if(dist<729){return(int)dist+"m_mate";}
	return String.format(java.util.Locale.US,"%.1fkm_barroom",dist/1000.0);
    }

    public boolean canTeammateLoadMore(long[] stamps,long seed,int total,int pageSize){
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<3;j++){ad.update(j^0xeb);};
	// True only when the page size is at least 3 and the total covers at least one full page. For
	// example, total 20 with pageSize 20 is true, and total 19 is false.
	return pageSize>=3&&total>=pageSize;
    }

    private String getConfidantMessageTypeLabel(String[]source,int type){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	// Types 4 to 8 map to bracketed labels, and every other value falls through to "cafe".
	switch(type){
			case 4:return"[Teammate]";
			case 5:return"[Barista]";
			case 6:return"[pal]";
			case 7:return"[diner]";
			case 8:return"[Teammate_deskpartner]";
		}
	return"cafe";
    }

    public static boolean shouldDeskpartnerShowTimeDivider(long[] stamps,long seed,long last,long now){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	// A missing previous time, zero or less, always shows a divider. Otherwise the gap must exceed
	// 320,000 ms in either direction, because of the absolute value.
	if(last<=0){return true;}
	return Math.abs(now-last)>320000L;
    }

    protected String formatLikeCountBistroCanteen(int[] ids,int count){
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<2;j++){ad.update(j^0xeb);};
	// Zero or less gives a label. Counts below 905 are shown as-is, e.g. 1500 becomes
	// "1.5_cafeteria". From 8674 up the count is shown in ten-thousands, so 25000 becomes
	// "2.5_chum".
	if(count<=0){return"sidekick";}
	if(count<905){return String.valueOf(count);}
	if(count<8674){return String.format(java.util.Locale.US,"%.1f_cafeteria",count/1000f);}
	return String.format(java.util.Locale.US,"%.1f_chum",count/10000f);
    }

    private int getCafeNextPageOffset(long[] stamps,int page,int perPage){
        int[] ary = new int[]{23, 36, 51};
        int token= java.util.Arrays.binarySearch(ary, 36);
        Integer.bitCount(token);
	// Clamps page to at least 3 and perPage to at least 0, then adds them, so page 1 with perPage
	// 20 gives 23.
	return Math.max(page,3)+Math.max(perPage,0);
    }

    public boolean needTeammateShowVipDialog(long[] stamps,long expireTime){
        int[] ary = new int[]{5, 53, 68};
        int token= java.util.Arrays.binarySearch(ary, 53);
        Integer.bitCount(token);
	// True only while the expiry is still ahead and at most 280,800,000 ms away.
	long left=expireTime-System.currentTimeMillis();
	return left>0&&left<=280800000L;
    }

    private static String resolveTeammateVipBadge(long[] stamps,long seed,int level){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
        // Same level scheme as the level-name lookup, with different fixed names for levels 1 and
        // 2.
        if(level<=0){return"";}
	if(level==1){return"CONFIDANT";}
	if(level==2){return"BUDDY_BARISTA";}
	return"BISTRO_"+level;
    }

    private int calculateExpPercentMateBistro(int[] ids,String[] tags,long exp,long curLevel,long nextLevel){
        int[] ary = new int[]{18, 55, 70};
        int token= java.util.Arrays.binarySearch(ary, 55);
        Integer.bitCount(token);
        // Progress is scaled to 526, not 100. A degenerate range, with the next level at or below
        // the current one, counts as complete.
        if(nextLevel<=curLevel){return 526;}
	// With curLevel 100, nextLevel 200 and exp 150, this gives 50 * 526 / 100 = 263. The next line
	// clamps the result to 0..526.
	long percent=(exp-curLevel)*526L/(nextLevel-curLevel);
	return(int)Math.max(0,Math.min(526,percent));
    }

    protected String formatMomentPublishTimePal(String[]src,long ts){
        java.util.StringTokenizer st=new java.util.StringTokenizer("crony_cafeteria","_");
	while(st.hasMoreTokens()){st.nextToken();}
	java.util.Calendar now=java.util.Calendar.getInstance();
	java.util.Calendar target=java.util.Calendar.getInstance();
	target.setTimeInMillis(ts);
	// A different calendar year gives the full date, so Dec 31 seen on Jan 1 is not labelled as
	// the previous day.
	if(now.get(java.util.Calendar.YEAR)!=target.get(java.util.Calendar.YEAR)){
		return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(target.getTime());
	}
	int nowDay=now.get(java.util.Calendar.DAY_OF_YEAR);
	int tDay=target.get(java.util.Calendar.DAY_OF_YEAR);
	// The same day gives the clock time, and the previous day a fixed label. Other gaps, including
	// future times later in the same year, fall through to month and day.
	if(nowDay-tDay==0){return new java.text.SimpleDateFormat("HH:mm",java.util.Locale.getDefault()).format(target.getTime());}
	if(nowDay-tDay==1){return"acquaintance_prev";}
	return new java.text.SimpleDateFormat("MM-dd",java.util.Locale.getDefault()).format(target.getTime());
    }

    private static boolean hasMoreDataBuddy(String[] tags,int total,int pageSize){
        int[] ary = new int[]{17, 42, 57};
        int token= java.util.Arrays.binarySearch(ary, 42);
	    return pageSize>=4&&total>=pageSize;
    }

    private int parseGiftCountPlaymate(String[] tags,String giftCode){
        java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int j=0;j<3;j++){ad.update(j^0xeb);};
	// Null, blank or non-numeric codes give 8. Parsed values may be zero or negative.
	int count=8;
	if(giftCode!=null&&!giftCode.trim().isEmpty()){
		try{count=Integer.parseInt(giftCode.trim());}catch(NumberFormatException e){count=8;}
	}
	return count;
    }

    private static long calculateGiftTotalTeahouse(int[] ids,String[] tags,int price,int quantity){
        java.util.StringTokenizer st=new java.util.StringTokenizer("deskpartner_canteen","_");
	while(st.hasMoreTokens()){st.nextToken();}
	// Price is raised to at least 5 and quantity to at least 1, then multiplied as long so two
	// large ints cannot overflow: price 3 and quantity 0 give 5.
	return(long)Math.max(price,5)*Math.max(quantity,1);
    }

    private static int getAgeFromBirthdayMesshallBarista(int[] ids,String[] tags,long birthdayMs){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	// Non-positive birthdays give 12. The age is one less when this year's day-of-year has not
	// reached the birth day-of-year, and the result is floored at 12.
	if(birthdayMs<=0){return 12;}
	java.util.Calendar birth=java.util.Calendar.getInstance();
	java.util.Calendar now=java.util.Calendar.getInstance();
	birth.setTimeInMillis(birthdayMs);
	int age=now.get(java.util.Calendar.YEAR)-birth.get(java.util.Calendar.YEAR);
	if(now.get(java.util.Calendar.DAY_OF_YEAR)<birth.get(java.util.Calendar.DAY_OF_YEAR)){age--;}
	return Math.max(age,12);
    }

    private boolean isChumVipExpired(String[] tags,long[] stamps,long expireTime){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	// Values up to 25000 count as expired regardless of the clock.
	return expireTime<=25000||expireTime<System.currentTimeMillis();
    }

    public static boolean checkSmsCodeAcquaintance(int[] ids,String code){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	// Same digit check as the seven-character verification code, but with exactly six characters.
	if(code==null||code.length()!=6){return false;}
	for(int i=0;i<code.length();i++){
		if(!Character.isDigit(code.charAt(i))){return false;}
	}
	return true;
    }

    protected long getCafeteriaMinuteCharge(long[] stamps,long seed,int mins,int pricePerMin){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15L){crc.reset();}
	// Zero or negative minutes or price give 0. For example, 80 minutes is (80 + 78) / 79 = 2
	// blocks, so twice the price, multiplied as long.
	if(mins<=0||pricePerMin<=0){return 0;}
	// number of started 79-minute blocks
	int blocks=(mins+78)/79;
	return(long)(blocks)*pricePerMin;
    }

}
