/*
 * Computes a merchant's next settlement date and writes it as STL_DT to the output data. The base
 * date is GWA.NEXT_AC_DT when BAT_FLG is "Y" and GWA.AC_DT otherwise. STL_PERD "9" returns success
 * with no date, and "0" offsets by STL_DAY minus one days. Codes "1" to "6" and "8" are turned
 * into the period letters W, T, M, S, H, Y and F and passed to GetNextPeriod. Code "7" reads
 * STL_DAT_FLG, where a '1' at position n marks day n of the month. GetNextPeriod is driven through
 * keys put into argsMap, and its BEG_DT and END_DT are read back from the message body, so each
 * call replaces the previous result.
 */
package com.brinofen.urm.atc;

import com.brinofen.atc.GetNextPeriod;
import com.brinofen.atc.common.HiATCUtils;
import com.brinofen.basetools.HiBaseUtils;
import com.brinofen.exception.HiException;
import com.brinofen.hiexpression.HiExpBasicFunctions;
import com.brinofen.hilib.HiATLParam;
import com.brinofen.message.HiETF;
import com.brinofen.message.HiMessage;
import com.brinofen.message.HiMessageContext;
import com.brinofen.urm.HiURMMessageCode;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 算商户下次结算日期
 * 输入：结算周期、结算日、结算日标志和批量标志
 * 输出：商户下次结算日期
 */

public class CalculateSTLDate {

    /**
     * Checks run in order: STL_PERD must be present, then period 7 needs a flag string of 1 to 31
     * characters, then the one-off period 9 ends with success before any output node is fetched.
     */
    public static int execute( HiATLParam argsMap, HiMessageContext ctx) throws HiException {
        HiMessage mess = ctx.getCurrentMsg();
        HiETF root = mess.getETFBody();
        HiETF GWA = HiATCUtils.getGWA(ctx);
        HiETF mercSTL = HiBaseUtils.getInputData(argsMap,ctx);
        String stlDay = null;
        String thisDay = null;        
        if(null == mercSTL){
        	HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[]{"INP_DAT IS NULL"});
        	return 0;
        }
        
        String acDt = GWA.getChildValue( "AC_DT" );    
        String stlPeriod = mercSTL.getChildValue("STL_PERD"); //结算周期
        String stlDate = mercSTL.getChildValue("STL_DAY");    //结算日
        String stlDayBit = mercSTL.getChildValue("STL_DAT_FLG");
        
        String nextDay = GWA.getChildValue("NEXT_AC_DT");
        
        String batFlg = mercSTL.getChildValue("BAT_FLG");
        //批量调用时以下一账务日为基准
        String baseAcDt = null;
        if(StringUtils.equals(batFlg, "Y")){
        	baseAcDt = nextDay;
        }else{
        	baseAcDt = acDt;
        }
        //检查数据完整性
        if(StringUtils.isBlank(stlPeriod)){
        	HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[]{"INP_DAT.STL_PERD IS NULL"});
        	return 0;
        }
        
        if(StringUtils.equals(stlPeriod,"7")&& (StringUtils.isBlank(stlDayBit)||stlDayBit.length()>31)){
        	HiATCUtils.addMsg(ctx, HiURMMessageCode.PARAM_IS_NULL, new String[]{"INP_DAT.STL_DAT_FLG IS NULL"});
        	return 0;
        }
        
        //一次性结算，不计算结算日
        if(StringUtils.equals(stlPeriod, "9")){
        	HiATCUtils.addMsg( ctx, HiURMMessageCode.URM_SUCC, new String[0]);
        	return 0;
        }
        
        // str is the shared CALCDATE argument array (base, sign, unit, count);
        // getThisMonthStartAndEndDay overwrites it as well.
        String str[] = {"","","",""};
        HiETF outMercSTL = HiBaseUtils.getOutputData(ctx);
        if(!StringUtils.equals(stlPeriod, "7")){
        	int period = NumberUtils.toInt(stlPeriod);
        	switch(period){
        	case 0://日结
        		stlPeriod = "0";
        		break;
        	case 1://W周结
        		stlPeriod = "W";
        		break;
        	case 2://T旬结
        		stlPeriod = "T";
        		break;
        	case 3://M月结
        		stlPeriod = "M";
        		break;
        	case 4://S季结
        		stlPeriod = "S";
        		break;
        	case 5://H半年结
        		stlPeriod = "H";
        		break;
        	case 6://Y年结
        		stlPeriod = "Y";
        		break;
        	case 8://F实时结
        		stlPeriod = "F";
        		break;
        	default:
        		//报错不予提供此功能
        		HiATCUtils.addMsg(ctx,HiURMMessageCode.PARAM_IS_ERR, new String[]{"INP_DAT.STL_PERD IS ERROR"});
        		return 0;		
        	}
        	if (StringUtils.equals(stlPeriod, "0")){
        		// Example: STL_DAY "3" builds an offset of +d2 (STL_DAY minus one). A blank
        		// STL_DAY, "0" or "1" means the base date itself.
        		if(StringUtils.isBlank(stlDate) || StringUtils.equals(stlDate, "0")|| StringUtils.equals(stlDate, "1")){
        			//结算日即基准账务日
        			outMercSTL.setChildValue("STL_DT",baseAcDt);
        		}else{
        			str[0] = baseAcDt;
                    str[1] = "+";
                    str[2] = "d";
                    str[3] = String.valueOf(NumberUtils.toInt(stlDate)-1);
                    stlDate = HiExpBasicFunctions.CALCDATE(acDt,str);
                    //下次结算日返回
                	outMercSTL.setChildValue("STL_DT",stlDate);
        		}
        	}else{
        		// The base date and period letter are handed to GetNextPeriod through argsMap, and
        		// the bounds come back in the BEG_DT and END_DT nodes of root. STL_DT is the day
        		// before BEG_DT.
        		argsMap.put("CurTime", baseAcDt);
                argsMap.put("Period", stlPeriod);
                argsMap.put("BegDate", "BEG_DT");
                argsMap.put("EndDate", "END_DT");
        		GetNextPeriod nextPeriod = new GetNextPeriod();
        		nextPeriod.execute( argsMap, ctx);
        		String startDay = root.getGrandChildValue("BEG_DT");
        		str[0] = startDay;
                str[1] = "-";
                str[2] = "d";
                str[3] = "1";
        		stlDate = HiExpBasicFunctions.CALCDATE(startDay,str);
                //下次结算日返回
            	outMercSTL.setChildValue("STL_DT",stlDate);
        	}  
        }else{
        	stlDate = null;
        	str[0] = baseAcDt;
        	str[1] = "+";
        	str[2] = "m";
        	str[3] = "1";
        	// nextMonth keeps only the yyyyMM part of the base date plus one month.
        	String nextMonth = HiExpBasicFunctions.CALCDATE(baseAcDt,str).substring(0,6);
            //计算本月的结日月份
        	String stlMonth = baseAcDt.substring(0, 6);
        	thisDay = baseAcDt.substring(6);
        	// END_DT for the base month supplies thisMthEndDay (its last two digits), which is
        	// later used to clamp a flagged day.
        	getThisMonthStartAndEndDay(baseAcDt, stlDayBit, str, argsMap, ctx, root);
        	String thisMthEndDay = root.getGrandChildValue("END_DT").substring(6);
        	/**
        	 * 有几种情况：
        	 * 1、比录入值小，下次结算日为下个月
        	 * 2、比录入值大，下次结算日可能是本月和下个月
        	 */
        	if(stlDayBit.length() < NumberUtils.toInt(thisDay)){//第一种
        		//计算下个月的结日月份
        		stlMonth = nextMonth;
        		// Here the flag string is shorter than today's day number, so no later flag exists
        		// this month and the first flagged day of next month is used. indexOf("1")+1 is
        		// that day counted from 1; a result of 0 means no flag is set, and 99991231 is
        		// returned with success.
        		if((stlDayBit.indexOf("1")+1) == 0){//录入值一天都没有
        			outMercSTL.setChildValue("STL_DT", "99991231");
        			HiATCUtils.addMsg(ctx,HiURMMessageCode.URM_SUCC, new String[0]);
                	return 0;
        		}else{
        			// Day numbers below 10 get a leading zero: index 4 gives "05" and index 14
        			// gives "15".
        			if((stlDayBit.indexOf("1")+1)<=9)
        				stlDay = "0"+String.valueOf(stlDayBit.indexOf("1")+1);
        			else
        				stlDay =String.valueOf(stlDayBit.indexOf("1")+1);
        		}
        		// A flagged day beyond next month's end is moved to that month's last day.
        		getThisMonthStartAndEndDay(stlMonth + "01", stlDayBit, str, argsMap, ctx, root);
        		String nextMthEndDay = root.getGrandChildValue("END_DT").substring(6);
        		// Example: day 31 flagged, with next month ending on day 28, gives day 28.
        		if(NumberUtils.toInt(stlDay) > NumberUtils.toInt(nextMthEndDay))
        			stlDay = nextMthEndDay;
        		stlDate = stlMonth + stlDay;
        		//下次结算日返回
        		outMercSTL.setChildValue("STL_DT",stlDate);
        	}else{//第二种
        		//从stlDayBit 字符串中第thisDay到最后一位取出子字符串，找到第一个1的位置
        		String subStlDayBit = stlDayBit.substring(NumberUtils.toInt(thisDay)-1);
        		// This branch has at least thisDay flags, so substring(thisDay-1) stays in range,
        		// and today counts when its own flag is set. Example: flags at days 10 and 20 with
        		// thisDay 15: the substring starts at index 14, and the '1' at index 19 is found
        		// at offset 5, giving day 20.
        		int nextStlFlgPosit = subStlDayBit.indexOf("1");
        		if(nextStlFlgPosit < 0){//本月后没有了
        			//计算下个月的结日月份
            		stlMonth = nextMonth;
            		// No flag from today onward: as in the first case, the first flagged day of
            		// next month is used, or 99991231 when no flag is set.
            		if((stlDayBit.indexOf("1")+1) == 0){//录入值一天都没有
            			outMercSTL.setChildValue("STL_DT", "99991231");
            			HiATCUtils.addMsg(ctx,HiURMMessageCode.URM_SUCC, new String[0]);
                    	return 0;	
            		}else{
            			if((stlDayBit.indexOf("1")+1)<=9)
            				stlDay = "0" + String.valueOf(stlDayBit.indexOf("1")+1);
            			else
            				stlDay = String.valueOf(stlDayBit.indexOf("1")+1);
            		}
            		getThisMonthStartAndEndDay(stlMonth + "01", stlDayBit, str, argsMap, ctx, root);
            		String nextMthEndDay = root.getGrandChildValue("END_DT").substring(6);
            		if(NumberUtils.toInt(stlDay) > NumberUtils.toInt(nextMthEndDay))
            			stlDay = nextMthEndDay;
            		stlDate = stlMonth + stlDay;
            		//下次结算日返回
            		outMercSTL.setChildValue("STL_DT",stlDate);
        		}else{
        			//比较找到的日期和本月底的最日期
        			if(nextStlFlgPosit + NumberUtils.toInt(thisDay) > NumberUtils.toInt(thisMthEndDay)){
        				// A flag beyond this month's last day falls back to the month end, e.g.
        				// day 31 in a 30-day month gives day 30.
        				stlDay = thisMthEndDay;
        			}else if(nextStlFlgPosit + NumberUtils.toInt(thisDay) <= 9){
        				stlDay = "0" + String.valueOf(nextStlFlgPosit + NumberUtils.toInt(thisDay));
        			}else{
        				stlDay = String.valueOf(nextStlFlgPosit + NumberUtils.toInt(thisDay));
        			}
        			// stlMonth here is still the base month's yyyyMM.
        			stlDate = stlMonth + stlDay;
            		//下次结算日返回
            		outMercSTL.setChildValue("STL_DT",stlDate);
        		}
        	}
        }
        HiATCUtils.addMsg(ctx,HiURMMessageCode.URM_SUCC, new String[0]);
        return 0;	
    }
    
    /**
     * Steps the given date back one month and asks GetNextPeriod for the monthly period after it,
     * leaving BEG_DT and END_DT in the message body. It overwrites the caller's str array and the
     * CurTime, Period, BegDate and EndDate entries of argsMap.
     */
    public static void getThisMonthStartAndEndDay(String acDt, String stlDayBit, String[] str, HiATLParam argsMap, HiMessageContext ctx, HiETF root) throws HiException{
    	//以上月同日为基准取下一个月周期，结果写入 BEG_DT、END_DT
    	str[ 0 ] = acDt;
    	str[ 1 ] = "-";
    	str[ 2 ] = "m";
    	str[ 3 ] = "1";

        String stlDay = HiExpBasicFunctions.CALCDATE(acDt,str);
        argsMap.put("CurTime", stlDay);
        argsMap.put("Period","M");
        argsMap.put("BegDate", "BEG_DT");
        argsMap.put("EndDate", "END_DT");
        
        GetNextPeriod nextPeriod = new GetNextPeriod();
        nextPeriod.execute( argsMap, ctx);
    }
}
