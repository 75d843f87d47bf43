-- Stand-in for the warehouse's Oracle database (pool "dw"), replaced by H2 in Oracle mode: the tables and columns the viewer's data classes read.

create table sie_vwr2_nivel (
  nivel_id varchar2(32) not null,
  nivel number(4) not null,
  nodo varchar2(32) not null,
  nodo_padre varchar2(32),
  nombre varchar2(128),
  nodoval varchar2(32),
  orden number(8)
);

create table sie_vwr2_diasferiados (
  sucursal_id number(4) not null,
  fecha date not null,
  factor number(10,6)
);

create table sie_vwr2_factordiario (
  fecha date not null,
  factor number(10,6)
);

create table sie_vwr2_venta (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  segmento varchar2(32),
  referencia varchar2(32),
  volumen number(8),
  venta_bruta number(14,2),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2),
  descuento number(14,2),
  sobrecuota number(14,2),
  costo number(14,2)
);

create table sie_vwr2_ventar (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  segmento varchar2(32),
  referencia varchar2(32),
  volumen number(8),
  venta_bruta number(14,2),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2),
  descuento number(14,2),
  sobrecuota number(14,2),
  costo number(14,2)
);

create table sie_vwr2_venta0 (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  segmento varchar2(32),
  referencia varchar2(32),
  volumen number(8),
  venta_bruta number(14,2),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2),
  descuento number(14,2),
  sobrecuota number(14,2),
  costo number(14,2)
);

create table sie_vwr2_ventappto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  segmento varchar2(32),
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_ventapptod (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  segmento varchar2(32),
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_ventasppto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  segmento varchar2(32),
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_ventarpptod (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  segmento varchar2(32),
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_ventarxpptod (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  minimo number(14,2),
  maximo number(14,2)
);

create table sie_vwr2_ventaem (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  segmento varchar2(32),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2)
);

create table sie_vwr2_ventaemsppto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  segmento varchar2(32),
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_ventarm (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  segmento varchar2(32),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2)
);

create table sie_vwr2_ventarmppto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  segmento varchar2(32),
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_ventaseg (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  volumen number(8),
  venta_bruta number(14,2),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2),
  descuento number(14,2),
  sobrecuota number(14,2),
  costo number(14,2)
);

create table sie_vwr2_ventasegppto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_calincidencia (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  volumen number(8)
);

create table sie_vwr2_calincidenciappto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  minimo number(14,2),
  maximo number(14,2),
  media number(14,2),
  volumen number(14,2),
  venta number(14,2)
);

create table sie_vwr2_PPTOCALINC (
  indicador varchar2(32) not null,
  nombre varchar2(100),
  tipo number(4),
  minimo number(14,2),
  maximo number(14,2)
);

create table sie_vwr2_examen (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  volumen number(8),
  venta_bruta number(14,2),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2),
  descuento number(14,2),
  sobrecuota number(14,2),
  costo number(14,2)
);

create table sie_vwr2_examenseg (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  segmento varchar2(32),
  volumen_contado number(8),
  venta_contado number(14,2),
  volumen_credito number(8),
  venta_credito number(14,2)
);

create table sie_vwr2_examensegppto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  segmento varchar2(32),
  volumen number(14,2),
  venta number(14,2)
);

-- EXS y EXS2 (datos EXSexamenseg, EXS2examenseg): la tabla base más el sufijo del id de datos
create table sie_vwr2_examensegexamenseg as select * from sie_vwr2_examenseg where 1 = 0;
create table sie_vwr2_examensegexamensegppto as select * from sie_vwr2_examensegppto where 1 = 0;
create table sie_vwr2_examenseg2examenseg as select * from sie_vwr2_examenseg where 1 = 0;
create table sie_vwr2_examenseg2examensegppto as select * from sie_vwr2_examensegppto where 1 = 0;

create table sie_vwr2_edoresultado (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  segmento varchar2(32) not null,
  fecha date not null,
  importe number(14,2),
  nodo0_padre varchar2(32)
);

create table sie_vwr2_edoresultadoppto (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  segmento varchar2(32) not null,
  fecha date not null,
  importe number(14,2)
);

-- ERP (datos EDORp)
create table sie_vwr2_edoresultadop as select * from sie_vwr2_edoresultado where 1 = 0;
create table sie_vwr2_edoresultadopppto as select * from sie_vwr2_edoresultadoppto where 1 = 0;

create table sie_vwr2_labventa (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  volumen number(8),
  venta number(14,2),
  volumen_mxp number(8),
  venta_mxp number(14,2),
  volumen_usd number(8),
  venta_usd number(14,2)
);

create table sie_vwr2_labventappto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  volumen number(14,2),
  venta number(14,2)
);

-- V3ROSR (datos V3ROSr)
create table sie_vwr2_labventar as select * from sie_vwr2_labventa where 1 = 0;
create table sie_vwr2_labventarppto as select * from sie_vwr2_labventappto where 1 = 0;

create table sie_vwr2_labvolumen (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_tot_saldo number(8),
  tot_saldo number(14,2),
  volumen number(8),
  venta number(14,2),
  volumen_mxp number(8),
  venta_mxp number(14,2),
  volumen_usd number(8),
  venta_usd number(14,2)
);

create table sie_vwr2_labvolumenppto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  volumen number(14,2),
  venta number(14,2)
);

-- VPRDR (datos VPRDr)
create table sie_vwr2_labvolumenr as select * from sie_vwr2_labvolumen where 1 = 0;
create table sie_vwr2_labvolumenrppto as select * from sie_vwr2_labvolumenppto where 1 = 0;

create table sie_vwr2_monitor (
  nivel0_id varchar2(32) not null,
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1_id varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  periodo_id varchar2(2) not null,
  periodo_inx number(5) not null,
  nodo0_padre varchar2(32) not null,
  nodo1_padre varchar2(32) not null,
  num_monitor_01 number(8),
  num_monitor_02 number(8),
  num_monitor_03 number(8),
  tot_num_monitor number(8),
  num_con_r1 number(8),
  num_con_r2 number(8),
  num_con_r3 number(8),
  num_tot_con number(8)
);

create table sie_vwr2_monitorpptoppto (
  nivel0 number(4) not null,
  nodo0 varchar2(32) not null,
  nivel1 number(4) not null,
  nodo1 varchar2(32) not null,
  fecha date not null,
  meta_cantidad number(14,2),
  meta_monto number(14,2),
  meta_porcentaje number(14,2)
);

create table sie_vwr2_trnventa2 (
  fecha date not null,
  marca number(3) not null,
  medico number(8),
  ruta number(3),
  promocion number(6),
  perfil number(6),
  examen number(6),
  cliente number(6),
  sucursal number(4),
  tipo varchar2(2),
  segmento number(4),
  venta_contado number(14,2),
  venta_credito number(14,2),
  volumen number(8)
);

create table sie_vwr2_catmedico (
  marca number(3) not null,
  medico number(8) not null,
  nombre varchar2(100)
);

create table sie_vwr2_catruta (
  marca number(3) not null,
  ruta number(3) not null,
  representante_nombre varchar2(100)
);

create table sie_vwr2_catpromocion (
  marca number(3) not null,
  promocion number(6) not null,
  nombre varchar2(100)
);

create table sie_vwr2_catperfil (
  perfil number(6) not null,
  nombre varchar2(100)
);

create table sie_vwr2_catexamen (
  examen number(6) not null,
  nombre varchar2(100)
);

create table sie_vwr2_catcliente (
  marca number(3) not null,
  cliente number(6) not null,
  nombre varchar2(100)
);

create table sie_trn2_ahr_mov (
  fecha_valor date not null,
  cuenta_id varchar2(20) not null,
  sucursal_id varchar2(4),
  sucursal_mov_id varchar2(4),
  monto_abono number(14,2),
  monto_cargo number(14,2)
);

create table sie_trn2_ahr_sdos (
  fecha_valor date not null,
  cuenta_id varchar2(20) not null,
  cliente_id varchar2(20)
);

create table sie_trn2_inv_mov (
  fecha date not null,
  cuenta_id varchar2(20) not null,
  sucursal varchar2(4),
  abn_cap number(14,2),
  car_cap number(14,2)
);

create table sie_cat_sucursal (
  sucursal_id varchar2(4) not null,
  nombre varchar2(50),
  region_id varchar2(3)
);

create table sie_cat_inversion (
  cuenta_id varchar2(20) not null,
  secuencia number(4) not null,
  cliente_id varchar2(20)
);
